// Stand-in for the Play billing library's client: it answers unpaid; purchases are kept in memory
// and only a test's own call (addTestPurchase) adds one.
package billingapi

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.android.billingclient.api.SkuDetails

class BillingOutcome(@JvmField val responseCode: Int)

class Purchase(@JvmField val purchaseState: Int) {
    companion object { const val PURCHASED = 1; const val PENDING = 2 }
}

interface StateListener {
    fun onSetupFinished()
    fun onDisconnected()
}

class BillingClient(context: Context) {
    private val app = context.applicationContext
    private val handler = Handler(Looper.getMainLooper())
    private var listener: StateListener? = null
    var isReady = false
        private set

    fun startConnection(l: StateListener) {
        listener = l
        clients.add(this)
        // Setup always succeeds on the next main-loop turn without contacting Play.
        handler.post { isReady = true; l.onSetupFinished() }
    }

    fun endConnection() {
        isReady = false
        clients.remove(this)
    }

    fun queryPurchases(onResult: (BillingOutcome, List<Purchase>) -> Unit) = handler.post {
        if (isReady) onResult(BillingOutcome(OK), store(app).values.map { Purchase(it) })
        else onResult(BillingOutcome(SERVICE_DISCONNECTED), emptyList())
    }

    /**
     * Returns USER_CANCELED when ready, showing no purchase screen as the real client would.
     */
    fun launchBillingFlow(activity: Activity, sku: SkuDetails) = BillingOutcome(if (isReady) USER_CANCELED else SERVICE_DISCONNECTED)

    companion object {
        const val OK = 0
        const val USER_CANCELED = 1
        const val SERVICE_DISCONNECTED = -1
        private val clients = LinkedHashSet<BillingClient>()
        private val purchases = java.util.WeakHashMap<Context, MutableMap<String, Int>>()
        private fun store(c: Context) = purchases.getOrPut(c.applicationContext) { LinkedHashMap() }

        @JvmStatic
        fun addTestPurchase(context: Context, sku: String, state: Int) = store(context).put(sku, state)

        @JvmStatic
        fun dropConnections(context: Context) = clients.filter { it.app == context.applicationContext }
            .forEach { it.endConnection(); it.listener?.onDisconnected() }
    }
}
