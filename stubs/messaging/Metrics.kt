// Stand-in for the in-app messaging SDK's display callbacks, metrics logger and installation id.
package messaging

import analytics.CampaignEvent
import analytics.EventReasons.DismissType
import analytics.EventReasons.RenderErrorReason
import app.vpn.ui.CounterUpdateTask
import app.vpn.ui.FiamTriggerTask
import app.vpn.ui.PurchaseCheckTask
import app.vpn.ui.ResultCallbackAdapter
import com.google.protobuf.GeneratedMessageLite
import impressions.Impression
import model.InAppMessage
import model.MessageAction
import tasks.SuccessHandler
import transport.EventTransport

class MetricsLogger(@JvmField val sink: EventSink, @JvmField val installations: Installations, @JvmField val listenerManager: ListenerManager) {
    interface EventSink

    @JvmField val analytics = ArrayList<List<Any>>()
    fun logEvent(m: InAppMessage, name: String, conversion: Boolean) { analytics.add(listOf(m.campaignMetadata.campaignId, name, conversion)) }
    fun newEventBuilder(m: InAppMessage, id: String) = GeneratedMessageLite.Builder(CampaignEvent(m.campaignMetadata.campaignId, id))
    fun send(m: InAppMessage, id: Any?, e: Enum<*>) {
        val b = newEventBuilder(m, id as String)
        b.copyOnWrite()
        (b.instance as CampaignEvent).event = e
        (sink as EventTransport).send((b.build() as CampaignEvent).toByteArray())
    }
}

class Installations(private val id: String) { fun getId() = IdResult(id) }
/**
 * addSuccessHandler calls the handler at once on the calling thread with the fixed id, while a
 * Play services Task delivers success listeners later on the main thread.
 */
class IdResult(private val id: String) { fun addSuccessHandler(h: SuccessHandler) = h.onResult(id) }

class DismissLogger(private val l: MetricsLogger, private val m: InAppMessage, private val t: DismissType) : SuccessHandler {
    override fun onResult(o: Any?) = l.send(m, o, t)
}
class RenderErrorLogger(private val l: MetricsLogger, private val m: InAppMessage, private val r: RenderErrorReason) : SuccessHandler {
    override fun onResult(o: Any?) = l.send(m, o, r)
}

class DisplayCallbacks(@JvmField val metricsLogger: MetricsLogger, @JvmField val message: InAppMessage, private val impressions: ImpressionStorage) {
    fun messageClicked(a: MessageAction) = PurchaseCheckTask(this, a, 1).run()
    fun messageDismissed(t: DismissType) = FiamTriggerTask(this, t).run()
    fun displayErrorEncountered(r: RenderErrorReason) = ResultCallbackAdapter(this, r).run()
    fun impressionDetected() {
        if (message.campaignMetadata.isTestMessage) return
        metricsLogger.installations.getId().addSuccessHandler(CounterUpdateTask(metricsLogger, message))
        impressions.storeImpression(Impression(message.campaignMetadata.campaignId))
    }
}
