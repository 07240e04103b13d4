/*
 * Dialog button handler that runs the stored reload callback on any click, ignoring the dialog and
 * the button index. A null callback fails the check first.
 */
package app.vpn.ui;

import android.content.DialogInterface;

import callbacks.NoArgCallback;
import runtime.Checks;

public final class ReloadClickListener implements DialogInterface.OnClickListener {
    public final NoArgCallback callback;

    public ReloadClickListener(NoArgCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Checks.checkParameterNotNull(callback, "$reloadForm");
        callback.invoke();
    }
}
