/*
 * Drives DisplayCallbacks, ImpressionStorage, RateLimiter and TriggerHandler and checks what
 * reaches analytics, the transport and the registered listeners. Each test builds a message with
 * campaign id "c" (live) or "t" (test) through show, fires one callback, then drains the listener
 * executor before asserting. Sent events are decoded back from their bytes, and listener calls are
 * recorded in seen. Throughout, test campaigns still reach listeners but never analytics, the
 * transport or storage.
 */
package messaging

import analytics.EventReasons.DismissType
import analytics.EventReasons.RenderErrorReason
import fetch.CampaignResponse
import impressions.Impression
import impressions.ImpressionList
import java.io.DataInputStream
import model.CampaignMetadata
import model.InAppMessage
import model.MessageAction
import model.RateLimit
import org.junit.Assert.*
import org.junit.Test
import transport.EventTransport

/**
 * JUnit builds a new instance for each test, so the transport, listeners, storage and seen start
 * empty every time.
 */
class MessagingTest {
    private val transport = EventTransport()
    private val listeners = ListenerManager()
    /**
     * "inst" becomes the second field of every sent event.
     */
    private val logger = MetricsLogger(transport, Installations("inst"), listeners)
    private val storage = ImpressionStorage(Store())
    private val seen = ArrayList<String>()
    private val day = 86_400_000L

    private fun show(test: Boolean) = DisplayCallbacks(logger, InAppMessage(CampaignMetadata(if (test) "t" else "c", test)), storage)
    /**
     * Reads each payload back as three UTF strings in the order CampaignEvent.toByteArray writes
     * them: campaign id, installation id, event name.
     */
    private fun sent() = transport.sent.map { DataInputStream(it.inputStream()).run { listOf(readUTF(), readUTF(), readUTF()) } }
    /**
     * The executor has at most one thread and an unbounded queue, so once an empty task has
     * finished, every dispatch queued before it has run.
     */
    private fun drain() { ListenerManager.executor.submit {}.get() }

    @Test fun click() {
        listeners.addClickListener { m, a -> seen.add(m.campaignMetadata.campaignId + a.actionUrl) }
        show(false).messageClicked(MessageAction("1"))
        show(true).messageClicked(MessageAction("2"))
        drain()
        // Only the live click reaches analytics and the transport; the test message still reaches
        // the listener, which records the id plus the action URL.
        assertEquals(listOf(listOf("c", "fiam_action", true)), logger.analytics)
        assertEquals(listOf(listOf("c", "inst", "CLICK_EVENT_TYPE")), sent())
        assertEquals(listOf("c1", "t2"), seen)
    }

    @Test fun dismiss() {
        listeners.addDismissListener { seen.add(it.campaignMetadata.campaignId) }
        show(false).messageDismissed(DismissType.SWIPE)
        show(true).messageDismissed(DismissType.AUTO)
        drain()
        assertEquals(listOf(listOf("c", "fiam_dismiss", false)), logger.analytics)
        // The dismiss type's name is sent where the event type would go, and AUTO from the test
        // message is not sent.
        assertEquals(listOf(listOf("c", "inst", "SWIPE")), sent())
        assertEquals(listOf("c", "t"), seen)
    }

    @Test fun renderError() {
        listeners.addErrorListener { m, r -> seen.add(m.campaignMetadata.campaignId + r) }
        show(false).displayErrorEncountered(RenderErrorReason.IMAGE_FETCH_ERROR)
        show(true).displayErrorEncountered(RenderErrorReason.IMAGE_DISPLAY_ERROR)
        drain()
        assertEquals(listOf(listOf("c", "inst", "IMAGE_FETCH_ERROR")), sent())
        assertEquals(listOf("cIMAGE_FETCH_ERROR", "tIMAGE_DISPLAY_ERROR"), seen)
        // Render errors send an event but log no analytics.
        assertTrue(logger.analytics.isEmpty())
    }

    @Test fun impression() {
        show(false).impressionDetected()
        show(true).impressionDetected()
        show(false).impressionDetected()
        assertEquals(List(2) { listOf("c", "inst", "IMPRESSION_EVENT_TYPE") }, sent())
        // Each live impression is stored; the test impression is neither sent nor stored.
        assertEquals(listOf("c", "c"), storage.store.value!!.impressions.map { it.campaignId })
        // The store's value and the in-memory cache must be the same object.
        assertSame(storage.store.value, storage.cache)
    }

    @Test fun failedWriteKeepsCache() {
        val s = ImpressionStorage(object : Store<ImpressionList>() {
            override fun write(v: ImpressionList): Done = throw IllegalStateException()
        })
        // A failing write must propagate and leave cache null, so cache only follows successful
        // writes.
        assertThrows(IllegalStateException::class.java) { s.storeImpression(Impression("c")) }
        assertNull(s.cache)
    }

    @Test fun counter() {
        val limiter = RateLimiter(Store())
        val fg = RateLimit("fg", 5, day)
        val expired = RateLimit("old", 5, -1)
        repeat(2) { limiter.increment(fg); limiter.increment(expired) }
        val state = limiter.cachedState.value!!
        // The cached state must be the same object that the store holds.
        assertSame(limiter.store.value, state)
        assertEquals(2L, state.counters["fg"]!!.value)
        // Two increments leave fg at 2, but the limit with a -1 window at 1.
        assertEquals(1L, state.counters["old"]!!.value)
    }

    @Test fun foregroundLimit() {
        val h = TriggerHandler(RateLimiter(Store()), RateLimit("fg", 2, day))
        val live = CampaignResponse(false)
        val test = CampaignResponse(true)
        assertSame(live, h.trigger("ON_FOREGROUND", live).value)
        assertSame(live, h.trigger("ON_FOREGROUND", live).value)
        // The third foreground trigger exceeds the limit of 2 and gives an empty value.
        assertNull(h.trigger("ON_FOREGROUND", live).value)
        assertSame(test, h.trigger("ON_FOREGROUND", test).value)
        assertSame(live, h.trigger("ON_CLICK", live).value)
        // The refused trigger, the test campaign and ON_CLICK must not have raised the counter
        // above 2.
        assertEquals(2L, h.rateLimiter.cachedState.value!!.counters["fg"]!!.value)
    }
}
