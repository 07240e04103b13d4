/*
 * Wraps a BillingClient: it connects the client, reports whether any purchase is active and starts
 * purchase flows. Every entry point goes through connect. Its listener calls the ready callback
 * when setup finishes and, on disconnection, posts a DispatchRunnable for the same callback to the
 * main looper.
 */
package app.vpn.ui

import android.content.Context
import android.os.Handler
import android.os.Looper
import base.BaseActivity
import billingapi.BillingClient
import billingapi.BillingOutcome
import billingapi.Purchase
import billingapi.StateListener
import callbacks.OneArgCallback
import com.android.billingclient.api.SkuDetails

class BillingHelper(context: Context) {
    fun interface ReadyCallback { fun onReady() }
    fun interface PurchaseFlowCallback { fun onPurchaseResult(outcome: BillingOutcome) }

    private val client = BillingClient(context)
    private val handler = Handler(Looper.getMainLooper())

    fun connect(callback: ReadyCallback) = client.startConnection(object : StateListener {
        override fun onSetupFinished() = callback.onReady()
        override fun onDisconnected() {
            handler.post(DispatchRunnable(this@BillingHelper, callback, 0))
        }
    })

    /**
     * Each call opens a new connection and, once setup finishes, queries purchases; the answer
     * reaches onCheckResult through PurchaseCheckTask.
     */
    fun checkPurchases(onCheckResult: OneArgCallback) =
        connect { client.queryPurchases(PurchaseCheckTask(this, onCheckResult, 0)::onPurchasesResult) }

    /**
     * Answers true when at least one element is in the PURCHASED state. An empty list gives false,
     * and any element that is not a Purchase makes the cast throw.
     */
    fun handlePurchases(purchases: List<*>, callback: OneArgCallback) =
        callback.invoke(purchases.any { (it as Purchase).purchaseState == Purchase.PURCHASED })

    fun launchPurchaseFlow(activity: BaseActivity, skuDetails: SkuDetails, callback: PurchaseFlowCallback) {
        // With no ready client, the flow waits for a connection and is posted to the main thread.
        // With a ready client, the outcome is reported synchronously.
        if (!client.isReady) connect { handler.post(PurchaseFlowRunnable(this, activity, skuDetails, callback)) }
        else callback.onPurchaseResult(client.launchBillingFlow(activity, skuDetails))
    }

    fun disconnect() = client.endConnection()
}
