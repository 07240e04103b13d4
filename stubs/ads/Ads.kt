// Stand-in for the ads SDK: initialisation, settings store, banner view and full-screen ads.
package ads

import adconfig.AdRequestConfig
import adinit.InitListener
import adinit.InitStatus
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.os.Handler
import android.widget.TextView

object AdsSdk {
    @JvmStatic
    fun initialize(context: Context, listener: InitListener) {
        // Only posts the callback on the main thread with an empty status; nothing is set up or
        // loaded.
        Handler(context.mainLooper).post { listener.onInitialized(InitStatus()) }
    }
}

class AdsSettingsStore {
    @JvmField val lock = Any()
    @JvmField var requestConfiguration = AdRequestConfig(-1, -1, null, emptyList())
    @JvmField var service: Any? = null

    companion object {
        private val instance = AdsSettingsStore()
        @JvmStatic fun getInstance() = instance
    }
}

class BannerView(context: Context) : TextView(context) {
    init { text = "Ad" }
}

class FullScreenAd(private val label: String) {
    fun show(activity: Activity) {
        AlertDialog.Builder(activity).setMessage(label).setPositiveButton(android.R.string.ok, null).show()
    }
}
