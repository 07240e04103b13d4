/*
 * Dialog button handler that closes the activity with finishAffinity, which also finishes the
 * activities below it in the same task that share its affinity.
 */
package app.vpn.ui;

import android.content.DialogInterface;

import base.BaseActivity;
import runtime.Checks;

public final class ExitAppClickListener implements DialogInterface.OnClickListener {
    public final BaseActivity activity;

    public ExitAppClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Checks.checkParameterNotNull(activity, "$activity");
        activity.finishAffinity();
    }
}
