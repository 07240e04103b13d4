/*
 * Tests BillingHelper using the test BillingClient's helpers for adding purchases and dropping
 * connections. Each answer the helper reports is appended to answers, so the assertions compare
 * the full sequence.
 */
package app.vpn.ui

import base.BaseActivity
import billingapi.BillingClient.Companion.USER_CANCELED
import billingapi.BillingClient.Companion.addTestPurchase
import billingapi.BillingClient.Companion.dropConnections
import billingapi.Purchase
import com.android.billingclient.api.SkuDetails
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.shadows.ShadowLooper.*

@RunWith(RobolectricTestRunner::class)
class BillingHelperTest {
    val a = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
    val h = BillingHelper(a)
    val answers = ArrayList<Any?>()

    // Starts a purchase check and drains the main looper so the answer arrives.
    fun check() { h.checkPurchases(answers::add); idleMainLooper() }

    @Test fun lostConnectionReconnects() {
        h.connect { answers.add(1) }; idleMainLooper()
        // Dropping the connection is expected to call the same ready callback a second time.
        dropConnections(a); idleMainLooper()
        assertEquals(listOf(1, 1), answers)
    }

    @Test fun purchaseFlowConnectsFirstAndDoesNotComplete() {
        h.launchPurchaseFlow(a, SkuDetails("{\"productId\":\"remove_ads\"}")) { answers.add(it.responseCode) }
        // Nothing is reported synchronously because the client is not ready yet; after draining,
        // the flow ends with USER_CANCELED.
        assertTrue(answers.isEmpty()); idleMainLooper()
        assertEquals(listOf(USER_CANCELED), answers)
    }

    @Test fun onlyActivePurchaseAnswersTrue() {
        // A pending purchase alone answers false; once a PURCHASED one is added, the next check
        // answers true.
        addTestPurchase(a, "remove_ads", Purchase.PENDING); check()
        addTestPurchase(a, "remove_ads", Purchase.PURCHASED); check()
        assertEquals(listOf(false, true), answers)
    }

    @Test fun errorCodeAnswersFalse() {
        addTestPurchase(a, "remove_ads", Purchase.PURCHASED)
        h.checkPurchases(answers::add)
        // One main-looper task runs before the connections drop; the expected sequence is false,
        // then true.
        runMainLooperOneTask()
        dropConnections(a); idleMainLooper()
        assertEquals(listOf(false, true), answers)
    }

    @Test fun startSkipsAdsWhenPaid() {
        addTestPurchase(a, "remove_ads", Purchase.PURCHASED)
        // A recorded purchase means MainActivity loads no ads: the banner container stays empty
        // and no consent dialog appears.
        val start = Robolectric.buildActivity(MainActivity::class.java).setup().get(); idleMainLooper()
        assertEquals(0, start.findViewById<android.widget.FrameLayout>(com.gamez.vpn.R.id.banner_container)!!.childCount)
        assertNull(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog())
    }
}
