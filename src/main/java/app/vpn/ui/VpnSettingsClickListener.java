/*
 * Dialog button handler that opens the system VPN settings screen through the platform settings
 * action. It falls back to a short toast when no activity can handle that action.
 */
package app.vpn.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.gamez.vpn.R;

import runtime.Checks;

public final class VpnSettingsClickListener implements DialogInterface.OnClickListener {
    public final Context context;

    public VpnSettingsClickListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Checks.checkParameterNotNull(context, "$context");

        try {
            context.startActivity(new Intent("android.settings.VPN_SETTINGS"));
        } catch (ActivityNotFoundException e) {
            // Only a missing handler is caught. The toast uses the same message string as the
            // store-listing listener.
            Toast.makeText(context, R.string.no_app_event, Toast.LENGTH_SHORT).show();
        }
    }
}
