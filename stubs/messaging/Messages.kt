// Stand-in for the in-app messaging SDK's rate limit protos.
package messaging

import com.google.protobuf.n_2
import com.google.protobuf.w_2

class Counter(@JvmField val start: Long) : n_2() {
    var value = 0L
        private set
    override fun copy() = Counter(start).also { it.value = value }

    companion object {
        @JvmStatic fun newBuilder(c: Counter) = a_2(c)
        @JvmStatic fun clearValue(c: Counter) { c.value = 0 }
        @JvmStatic fun setValue(c: Counter, v: Long) { c.value = v }
    }
}

class RateLimitState(@JvmField val counters: w_2<String, Counter> = w_2()) : n_2() {
    override fun copy() = RateLimitState(counters.copy())

    companion object {
        @JvmStatic fun newBuilder(s: RateLimitState) = a_2(s)
        @JvmStatic fun mutableCounters(s: RateLimitState) = s.counters
        @JvmStatic fun defaultInstance() = RateLimitState()
    }
}
