// Stand-in for the in-app messaging SDK's rate limit protos.
package messaging

import com.google.protobuf.GeneratedMessageLite
import com.google.protobuf.MapFieldLite

class Counter(@JvmField val start: Long) : GeneratedMessageLite() {
    var value = 0L
        private set
    override fun copy() = Counter(start).also { it.value = value }

    companion object {
        @JvmStatic fun newBuilder(c: Counter) = GeneratedMessageLite.Builder(c)
        @JvmStatic fun clearValue(c: Counter) { c.value = 0 }
        @JvmStatic fun setValue(c: Counter, v: Long) { c.value = v }
    }
}

class RateLimitState(@JvmField val counters: MapFieldLite<String, Counter> = MapFieldLite()) : GeneratedMessageLite() {
    override fun copy() = RateLimitState(counters.copy())

    companion object {
        @JvmStatic fun newBuilder(s: RateLimitState) = GeneratedMessageLite.Builder(s)
        @JvmStatic fun mutableCounters(s: RateLimitState) = s.counters
        // Each call builds a new empty state, whereas a generated protobuf message's default
        // instance is one shared object.
        @JvmStatic fun defaultInstance() = RateLimitState()
    }
}
