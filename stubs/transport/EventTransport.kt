// Stand-in for the analytics event transport; keeps the bytes it is sent.
package transport

class EventTransport : messaging.MetricsLogger.EventSink {
    @JvmField val sent = ArrayList<ByteArray>()
    fun send(bytes: ByteArray) { sent.add(bytes) }
}
