// Stand-in for the consent SDK: consent information update, form loading and the form.
package consent

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler

class ConsentError(val reason: String)

private fun whenOnline(context: Context, onError: (ConsentError) -> Unit, work: () -> Unit) {
    Handler(context.mainLooper).post {
        // Update and form loading only check connectivity here and make no server request, so they
        // fail only when offline.
        if (context.getSystemService(ConnectivityManager::class.java)!!.activeNetworkInfo?.isConnected == true) work()
        else onError(ConsentError("offline"))
    }
}

private fun prefs(context: Context) = context.getSharedPreferences("consent", 0)

class ConsentState(private val context: Context) {
    fun interface OnUpdateSuccessListener { fun onUpdateSuccess() }
    fun interface OnUpdateFailureListener { fun onUpdateFailure(error: ConsentError) }

    // Availability here only reflects a local flag that the dialog's OK button sets.
    val isFormAvailable get() = !prefs(context).getBoolean("given", false)

    fun requestUpdate(success: OnUpdateSuccessListener, failure: OnUpdateFailureListener) =
        whenOnline(context, failure::onUpdateFailure, success::onUpdateSuccess)
}

object ConsentLoader {
    fun interface OnLoadSuccessListener { fun onLoadSuccess(popup: ConsentPopup) }
    fun interface OnLoadFailureListener { fun onLoadFailure(error: ConsentError) }

    @JvmStatic
    fun load(context: Context, success: OnLoadSuccessListener, failure: OnLoadFailureListener) =
        whenOnline(context, failure::onLoadFailure) { success.onLoadSuccess(ConsentPopup()) }
}

class ConsentPopup {
    fun interface OnDismissedListener { fun onDismissed(error: ConsentError?) }

    fun show(activity: Activity, listener: OnDismissedListener) {
        AlertDialog.Builder(activity).setMessage("This app shows ads. Do you agree?")
            .setOnCancelListener { listener.onDismissed(ConsentError("no choice made")) }
            .setPositiveButton(android.R.string.ok) { _, _ ->
                prefs(activity).edit().putBoolean("given", true).apply()
                listener.onDismissed(null)
            }.show()
    }
}
