/*
 * Drives MainActivity's dialogs under Robolectric: the consent dialog before the banner, the exit
 * dialog from back, and the rate, VPN-settings and remove-ads menu items. Each test clicks the
 * positive button of the newest alert and drains the main looper. It then checks started intents,
 * toasts or dialog text.
 */
package app.vpn.ui

import ads.AdsSettingsStore
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import com.dzboot.ovpn.helpers.AdsManager
import com.gamez.vpn.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class StartDialogsTest {
    /**
     * Created for each test, so every test starts from a newly set-up activity with its own
     * startup dialogs.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun clickLatestDialog(): AlertDialog {
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    /**
     * Selects a menu item, then confirms whatever dialog it opened.
     */
    private fun menu(item: Int) {
        shadowOf(activity).clickMenuItem(item)
        clickLatestDialog()
    }

    /**
     * With activity checking on, starting an intent that no installed activity resolves fails
     * instead of being recorded.
     */
    private fun checkActivities() = shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)

    private fun message(dialog: AlertDialog) = shadowOf(dialog).message.toString()

    @Test
    fun startAsksConsentThenShowsTheBanner() {
        // Set after the activity is set up but before consent is confirmed; the assertion below
        // expects the list in the request configuration afterward.
        AdsManager.testDeviceIds = listOf("dev-1")
        val banner = activity.findViewById<FrameLayout>(R.id.banner_container)!!
        assertEquals(0, banner.childCount)
        // The banner is still empty and a consent popup is set until the dialog is confirmed.
        assertNotNull(activity.adsManager.consentPopup)
        clickLatestDialog()
        assertEquals(listOf("dev-1"), AdsSettingsStore.getInstance().requestConfiguration.testDeviceIds)
        assertEquals("Ad", (banner.getChildAt(0) as TextView).text)
    }

    @Test
    fun backShowsExitDialogWhoseButtonFinishesTheApp() {
        @Suppress("DEPRECATION")
        activity.onBackPressed()
        assertEquals(activity.getString(R.string.exit_message), message(clickLatestDialog()))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun rateOpensTheStoreListing() {
        menu(R.string.rate)
        assertEquals(Uri.parse("market://details?id=com.gamez.vpn"), shadowOf(activity).nextStartedActivity.data)
    }

    @Test
    fun rateFallsBackToTheWebListingThenToAToast() {
        // Only a browser for the web listing is registered, so the web listing is the intent that
        // gets started.
        checkActivities()
        val web = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.gamez.vpn"))
        val browser = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } }
        shadowOf(activity.packageManager).addResolveInfoForIntent(web, browser)
        menu(R.string.rate)
        assertEquals(web.data, shadowOf(activity).nextStartedActivity.data)

        // With the browser removed, nothing resolves, so no activity starts and a no_app_event
        // toast appears.
        shadowOf(activity.packageManager).removeResolveInfosForIntent(web, "browser")
        menu(R.string.rate)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(activity.getString(R.string.no_app_event), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun vpnSettingsOpensTheSystemScreenElseAToast() {
        menu(R.string.vpn_settings)
        assertEquals("android.settings.VPN_SETTINGS", shadowOf(activity).nextStartedActivity.action)
        // On the second attempt, with checking on, the settings screen no longer resolves, so the
        // toast appears.
        checkActivities()
        menu(R.string.vpn_settings)
        assertEquals(activity.getString(R.string.no_app_event), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun removeAdsConfirmRunsThePurchaseFlowAndShowsItsOutcome() {
        menu(R.string.remove_ads)
        // Drains the posted purchase flow so its outcome dialog is showing before it is clicked.
        shadowOf(Looper.getMainLooper()).idle()
        val outcome = clickLatestDialog()
        // The test billing client does not complete the purchase, so the not-done message shows,
        // and clicking the button dismisses the dialog.
        assertEquals(activity.getString(R.string.purchase_not_done), message(outcome))
        assertFalse(outcome.isShowing)
    }
}
