/*
 * Dialog button handler that ignores which dialog and button fired it and just runs the stored
 * callback. The null check fails before invoke if no callback was supplied.
 */
package app.vpn.ui;

import android.content.DialogInterface;

import callbacks.NoArgCallback;
import runtime.Checks;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final NoArgCallback callback;

    public ConfirmClickListener(NoArgCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Checks.checkParameterNotNull(callback, "$okBtnClicked");
        callback.invoke();
    }
}
