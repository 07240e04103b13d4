/*
 * Tests AdsManager's queued replay, how the consent flow handles failures, and the error dialog
 * that asks again. a is a plain BaseActivity used as every screen. ok presses the newest dialog's
 * positive button and drains the looper. adsReady is true only when a banner is added at once,
 * which means the manager no longer defers calls.
 */
package app.vpn.ui

import android.app.*
import android.content.DialogInterface.BUTTON_POSITIVE
import android.net.ConnectivityManager
import android.widget.*
import base.BaseActivity
import com.dzboot.ovpn.helpers.AdsManager
import consent.ConsentPopup
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog as last
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper.idleMainLooper as idle

@RunWith(RobolectricTestRunner::class)
class AdsManagerTest {
    val a = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
    val m = AdsManager()

    fun ok() { last().getButton(BUTTON_POSITIVE).performClick(); idle() }
    fun text(d: Dialog) = shadowOf(d as AlertDialog).message.toString()
    fun adsReady(x: AdsManager) = FrameLayout(a).also { x.loadBanner(a, it) }.childCount == 1

    @Test fun callsBeforeInitReplayInOrder() {
        val f = FrameLayout(a)
        // All five calls come before init, so each one is queued and nothing appears.
        m.loadBanner(a, f); m.loadInterstitial(a); m.showInterstitial(a); m.loadRewarded(a); m.showRewarded(a)
        idle()
        assertEquals(0, f.childCount); assertNull(last())
        // onConsentFinished starts init; draining the looper replays the queue, with the
        // interstitial shown before the rewarded ad.
        m.onConsentFinished(a); idle()
        assertEquals("Ad", (f.getChildAt(0) as TextView).text)
        val shown = ShadowDialog.getShownDialogs()
        assertEquals(listOf("Interstitial ad", "Rewarded ad"), shown.map(::text))
        // The manager is now ready, so these run at once and add a third shown dialog.
        m.loadInterstitial(a); m.showInterstitial(a)
        assertEquals(3, shown.size)
    }

    @Test fun failedUpdateOrLoadClearsPopup() {
        val manager = a.getSystemService(ConnectivityManager::class.java)!!
        val online = manager.activeNetworkInfo
        val cm = shadowOf(manager)
        // Two passes: in pass 1, one main-looper task runs while still online before the network
        // is dropped, so the failure lands at a later consent step than in pass 0.
        for (load in 0..1) {
            cm.setActiveNetworkInfo(online)
            val x = AdsManager()
            x.consentPopup = ConsentPopup()
            x.requestConsent(a)
            if (load == 1) shadowOf(a.mainLooper).runOneTask()
            cm.setActiveNetworkInfo(null); idle()
            // Either failure must clear the popup, show no dialog and still leave ads ready.
            assertNull(x.consentPopup); assertNull(last()); assertTrue(adsReady(x))
        }
    }

    @Test fun dismissErrorAsksAgainThenNoForm() {
        m.requestConsent(a); idle()
        // Cancelling the first consent dialog is expected to bring up the reload dialog with the
        // consent_error message.
        last().cancel(); idle()
        val reload = last()
        assertEquals(a.getString(com.gamez.vpn.R.string.consent_error), text(reload))
        ok()
        val form = last()
        assertNotSame(reload, form)
        ok()
        assertTrue(adsReady(m))
        // A new manager shows no further dialog: the newest one is still the earlier form, and ads
        // still become ready.
        val again = AdsManager()
        again.requestConsent(a); idle()
        assertSame(form, last()); assertTrue(adsReady(again))
    }
}
