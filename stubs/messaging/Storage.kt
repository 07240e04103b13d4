// Stand-in for the in-app messaging SDK's impression store, rate limiter and trigger handling.
package messaging

import app.vpn.ui.FiamTriggerTask
import app.vpn.ui.ForegroundTriggerMapper
import app.vpn.ui.CounterUpdateTask
import app.vpn.ui.PurchaseCheckTask
import async.AsyncValue
import fetch.CampaignResponse
import impressions.Impression
import impressions.ImpressionList
import model.RateLimit
import operators.JustValue
import reactive.Mapper
import reactive.Task

open class Store<T> {
    @JvmField var value: T? = null
    fun read() = AsyncValue(value)
    /**
     * Writing only keeps the value in memory, and Done.thenRun runs its task at once on the
     * calling thread, whereas the SDK's proto storage writes to a file.
     */
    open fun write(v: T): Done { value = v; return Done() }
}
class Done { fun thenRun(t: Task) = apply { t.run() } }

class ImpressionStorage(@JvmField val store: Store<ImpressionList>) {
    @JvmField var cache: ImpressionList? = null
    fun updateCache(l: ImpressionList) { cache = l }
    fun storeImpression(i: Impression) = FiamTriggerTask(this, i).apply(cache ?: store.value ?: emptyImpressions)

    companion object { @JvmField val emptyImpressions = ImpressionList() }
}

class RateLimiter(@JvmField val store: Store<RateLimitState>) {
    @JvmField var cachedState: AsyncValue<RateLimitState> = AsyncValue(null)
    fun loadState() = cachedState.orElse(store.read())
    fun check(s: RateLimitState, l: RateLimit): AsyncValue<Counter> = counter(s, l).let { if (it.value < l.limit) JustValue(it) else AsyncValue(null) }
    fun increment(l: RateLimit) {
        val s = loadState().orElse(AsyncValue.just(emptyState)).value!!
        val n = CounterUpdateTask(s, l).apply(counter(s, l)) as RateLimitState
        store.write(n).thenRun(PurchaseCheckTask(this, n, 0))
    }
    private fun counter(s: RateLimitState, l: RateLimit): Counter {
        val now = System.currentTimeMillis()
        val c = s.counters[l.limiterKey]
        return if (c == null || now - c.start > l.timeToLiveMillis) Counter(now) else c
    }

    companion object { @JvmField val emptyState = RateLimitState.defaultInstance() }
}

class TriggerHandler(@JvmField val rateLimiter: RateLimiter, @JvmField val rateLimit: RateLimit) {
    fun trigger(name: String, r: CampaignResponse) = ForegroundTriggerMapper(this, name).apply(r) as AsyncValue<*>
}

object LimitCheck : Mapper { override fun apply(o: Any?) = o != null }
