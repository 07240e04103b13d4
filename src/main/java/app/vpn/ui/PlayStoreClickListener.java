/*
 * Opens the app's own store listing from a dialog button, built from the context's package name.
 * It first tries the store app's scheme, then the store web page if no activity handles that, and
 * shows a short toast if neither can be opened.
 */
package app.vpn.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.gamez.vpn.R;

import runtime.Checks;

public final class PlayStoreClickListener implements DialogInterface.OnClickListener {
    public final Context context;

    public PlayStoreClickListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Checks.checkParameterNotNull(context, "$context");

        try {
            context.startActivity(
                new Intent(
                    "android.intent.action.VIEW",
                    Uri.parse(Checks.concat("market://details?id=", context.getPackageName()))
                )
            );
        } catch (ActivityNotFoundException e) {
            // Only ActivityNotFoundException triggers this fallback; other errors from
            // startActivity propagate to the caller.
            try {
                context.startActivity(
                    new Intent(
                        "android.intent.action.VIEW",
                        Uri.parse(Checks.concat("https://play.google.com/store/apps/details?id=", context.getPackageName()))
                    )
                );
            } catch (ActivityNotFoundException e1) {
                Toast.makeText(context, R.string.no_app_event, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
