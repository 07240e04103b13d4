/*
 * Sets up the launcher in order: network state, then the servers fragment, then a purchase check
 * that decides whether ads load. AdsManager asks for consent before it shows anything. The options
 * menu and the back key open dialogs, and the remove-ads item leads to a billing purchase flow
 * whose outcome appears in a message.
 */
package app.vpn.ui

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.FrameLayout
import app.network.NetworkState
import app.servers.update.ServersFragment
import base.BaseActivity
import billingapi.BillingClient
import billingapi.BillingOutcome
import com.android.billingclient.api.SkuDetails
import com.dzboot.ovpn.helpers.AdsManager
import com.dzboot.ovpn.helpers.Dialogs
import com.gamez.vpn.R

/** The launcher: the servers screen, a banner, consent then ads, and the purchase that removes them. */
class MainActivity : BaseActivity() {
    val adsManager = AdsManager()
    lateinit var billingHelper: BillingHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Must come before any NetworkState.isConnected call, which reads the context stored here.
        NetworkState.init(applicationContext)
        // Adds the fragment only on first creation; after recreation the restored fragment manager
        // already holds it, and adding again would put a second fragment in the container.
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction().add(R.id.servers_container, ServersFragment()).commitNow()
        }
        billingHelper = BillingHelper(this)
        // Ads load on false and also on a null or non-Boolean answer, so only an explicit true
        // skips them.
        billingHelper.checkPurchases { paid -> if (paid != true) loadAds() }
    }

    private fun loadAds() {
        // Banner and interstitial requests made before the ads SDK is ready are queued by
        // AdsManager and replayed once initialisation completes.
        adsManager.requestConsent(this)
        adsManager.loadBanner(this, findViewById<FrameLayout>(R.id.banner_container)!!)
        adsManager.loadInterstitial(this)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        Dialogs.showExit(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Each item uses its title's string resource as its item id, which is how
        // onOptionsItemSelected tells the items apart.
        menu.add(Menu.NONE, R.string.rate, Menu.NONE, R.string.rate)
        menu.add(Menu.NONE, R.string.vpn_settings, Menu.NONE, R.string.vpn_settings)
        menu.add(Menu.NONE, R.string.remove_ads, Menu.NONE, R.string.remove_ads)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.string.rate -> Dialogs.showRate(this)
            R.string.vpn_settings -> Dialogs.showVpnSettings(this)
            // The purchase flow starts only when the confirm dialog's positive button is pressed.
            R.string.remove_ads -> Dialogs.showConfirm(this, getString(R.string.remove_ads_message)) { removeAds() }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    private fun removeAds() {
        // Built from a JSON object that holds only the product id.
        val skuDetails = SkuDetails("{\"productId\":\"remove_ads\"}")
        billingHelper.launchPurchaseFlow(this, skuDetails, object : BillingHelper.PurchaseFlowCallback {
            override fun onPurchaseResult(outcome: BillingOutcome) {
                // Any response code other than OK, including a cancelled flow, shows the not-done
                // message.
                val message = if (outcome.responseCode == BillingClient.OK) R.string.purchase_done else R.string.purchase_not_done
                Dialogs.showMessage(this@MainActivity, getString(message)) {}
            }
        })
    }

    override fun onDestroy() {
        // Ends the billing connection before the activity is destroyed.
        billingHelper.disconnect()
        super.onDestroy()
    }
}
