/*
 * Coordinates consent and ad loading. requestConsent updates the consent state, then either shows
 * consentPopup or, when there is none, calls onConsentFinished, which initialises the ads SDK
 * once. Until the SDK reports initialisation, each load or show call is stored as an
 * AdsDisplayRunnable in pending. The initialisation callback marks the manager ready and posts
 * those runnables to the main looper in the order they were made. Loaded full-screen ads are
 * single-use: showing one clears it.
 */
package com.dzboot.ovpn.helpers

import ads.AdsSdk
import ads.BannerView
import ads.FullScreenAd
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import app.vpn.ui.AdsDisplayRunnable
import app.vpn.ui.AdsLoadCallback
import app.vpn.ui.AdsLoadParams
import app.vpn.ui.ConsentErrorCallback
import app.vpn.ui.CounterUpdateTask
import app.vpn.ui.FiamTriggerTask
import app.vpn.ui.ListRefreshListener
import app.vpn.ui.ResultCallbackAdapter
import callbacks.NoArgCallback
import consent.ConsentLoader
import consent.ConsentPopup
import consent.ConsentState
import screens.AdScreen
import screens.HostScreen

class AdsManager {
    enum class PendingAction { INIT, LOAD_BANNER, LOAD_INTERSTITIAL, SHOW_INTERSTITIAL, LOAD_REWARDED, SHOW_REWARDED }

    /**
     * When this is null at callback time, consent goes straight to onConsentFinished.
     */
    @JvmField var consentPopup: ConsentPopup? = null
    /**
     * started blocks a second SDK initialisation; ready becomes true only inside the
     * initialisation callback.
     */
    private var started = false
    private var ready = false
    private val pending = ArrayList<AdsDisplayRunnable>()
    private var interstitial: FullScreenAd? = null
    private var rewarded: FullScreenAd? = null

    fun requestConsent(screen: HostScreen) {
        // The screen must be an Activity or this cast throws ClassCastException; the same holds
        // for loadForm, onConsentFinished and handleConsentError.
        val state = ConsentState(screen as Activity)
        val callback = NoArgCallback {
            consentPopup?.show(screen, AdsLoadCallback(this, screen)) ?: onConsentFinished(screen)
        }
        // The same callback goes to both AdsLoadParams and CounterUpdateTask.
        state.requestUpdate(AdsLoadParams(state, this, screen, callback), CounterUpdateTask(this, callback))
    }

    fun loadForm(screen: HostScreen, callback: NoArgCallback) =
        ConsentLoader.load(screen as Activity, ResultCallbackAdapter(this, callback), FiamTriggerTask(this, callback))

    fun onConsentFinished(screen: HostScreen) = init(screen as Activity)

    fun handleConsentError(screen: HostScreen, callback: ConsentErrorCallback) {
        Dialogs.showReload(screen as Activity, callback)
    }

    fun init(context: Context) {
        // Repeat calls are ignored, even while initialisation is still in progress.
        if (started) return
        started = true
        AdsSdk.initialize(context) {
            ListRefreshListener.INSTANCE.onInitialized(it)
            ready = true
            val handler = Handler(Looper.getMainLooper())
            // Replayed on the main thread in call order; for example, banner, then interstitial
            // load, then show, so a show always runs after its load.
            pending.forEach(handler::post)
            pending.clear()
        }
    }

    /**
     * Returns true when the call was queued for later and false when the caller should act now;
     * the arguments are kept for the replay.
     */
    private fun defer(action: PendingAction, vararg args: Any): Boolean {
        if (!ready) pending.add(AdsDisplayRunnable(action, this, args))
        return !ready
    }

    fun loadBanner(screen: AdScreen, container: FrameLayout) {
        if (!defer(PendingAction.LOAD_BANNER, screen, container)) container.addView(BannerView(screen as Activity))
    }

    fun loadInterstitial(screen: AdScreen) {
        if (!defer(PendingAction.LOAD_INTERSTITIAL, screen)) interstitial = FullScreenAd("Interstitial ad")
    }

    fun showInterstitial(screen: AdScreen) {
        // The also block runs whether or not an ad was loaded, so the field is null afterward and
        // a second show does nothing until the next load.
        if (!defer(PendingAction.SHOW_INTERSTITIAL, screen)) interstitial?.show(screen as Activity).also { interstitial = null }
    }

    fun loadRewarded(screen: AdScreen) {
        if (!defer(PendingAction.LOAD_REWARDED, screen)) rewarded = FullScreenAd("Rewarded ad")
    }

    fun showRewarded(screen: AdScreen) {
        if (!defer(PendingAction.SHOW_REWARDED, screen)) rewarded?.show(screen as Activity).also { rewarded = null }
    }

    companion object {
        /**
         * A single list shared by every AdsManager instance.
         */
        @JvmField var testDeviceIds: List<String> = emptyList()
    }
}
