/*
 * Dialog button handler that runs the stored callback whatever dialog or button fired it. A null
 * callback fails the check before any call.
 */
package app.vpn.ui;

import android.content.DialogInterface;

import callbacks.NoArgCallback;
import runtime.Checks;

public final class OkClickListener implements DialogInterface.OnClickListener {
    public final NoArgCallback callback;

    public OkClickListener(NoArgCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Checks.checkParameterNotNull(callback, "$okBtnClicked");
        callback.invoke();
    }
}
