/*
 * Builds and shows every alert the app uses through one private helper. Each public method picks a
 * message, a positive button label and a click listener that carries the action. Confirm-style
 * dialogs also get a Cancel button; the message and reload dialogs have only the positive button.
 */
package com.dzboot.ovpn.helpers

import android.app.AlertDialog
import android.content.Context
import app.vpn.ui.ConfirmClickListener
import app.vpn.ui.ExitAppClickListener
import app.vpn.ui.OkClickListener
import app.vpn.ui.PlayStoreClickListener
import app.vpn.ui.ReloadClickListener
import app.vpn.ui.VpnSettingsClickListener
import base.BaseActivity
import callbacks.NoArgCallback
import com.gamez.vpn.R

/** Builds the app's dialogs, each with its first-commit listener on the positive button. */
object Dialogs {
    /**
     * Returns a dialog that is already showing; the Cancel button has no listener, so pressing it
     * only dismisses the dialog.
     */
    private fun show(context: Context, message: CharSequence, button: Int, listener: android.content.DialogInterface.OnClickListener, cancel: Boolean): AlertDialog {
        val builder = AlertDialog.Builder(context).setMessage(message).setPositiveButton(button, listener)
        if (cancel) builder.setNegativeButton(R.string.cancel, null)
        return builder.show()
    }

    @JvmStatic
    fun showMessage(context: Context, message: CharSequence, okBtnClicked: NoArgCallback) =
        show(context, message, R.string.ok, OkClickListener(okBtnClicked), false)

    @JvmStatic
    fun showConfirm(context: Context, message: CharSequence, okBtnClicked: NoArgCallback) =
        show(context, message, R.string.ok, ConfirmClickListener(okBtnClicked), true)

    @JvmStatic
    fun showReload(context: Context, reloadForm: NoArgCallback) =
        show(context, context.getString(R.string.consent_error), R.string.reload, ReloadClickListener(reloadForm), false)

    @JvmStatic
    fun showExit(activity: BaseActivity) =
        show(activity, activity.getString(R.string.exit_message), R.string.exit, ExitAppClickListener(activity), true)

    @JvmStatic
    fun showRate(context: Context) =
        show(context, context.getString(R.string.rate_message), R.string.rate, PlayStoreClickListener(context), true)

    @JvmStatic
    fun showVpnSettings(context: Context) =
        show(context, context.getString(R.string.vpn_settings_message), R.string.open, VpnSettingsClickListener(context), true)
}
