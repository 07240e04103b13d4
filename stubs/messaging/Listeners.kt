// Stand-in for the in-app messaging SDK's developer listeners and their dispatch.
package messaging

import analytics.EventReasons.RenderErrorReason
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import model.InAppMessage
import model.MessageAction

fun interface ClickListener { fun messageClicked(m: InAppMessage, a: MessageAction) }
fun interface DismissListener { fun messageDismissed(m: InAppMessage) }
fun interface ErrorListener { fun displayErrorEncountered(m: InAppMessage, r: RenderErrorReason) }

class ListenerManager {
    class ClickListenerEntry(@JvmField val listener: ClickListener)
    class DismissListenerEntry(@JvmField val listener: DismissListener)
    class ErrorListenerEntry(@JvmField val listener: ErrorListener)

    @JvmField val clickListeners = LinkedHashMap<ClickListener, ClickListenerEntry>()
    @JvmField val dismissListeners = LinkedHashMap<DismissListener, DismissListenerEntry>()
    @JvmField val errorListeners = LinkedHashMap<ErrorListener, ErrorListenerEntry>()
    fun addClickListener(l: ClickListener) { clickListeners[l] = ClickListenerEntry(l) }
    fun addDismissListener(l: DismissListener) { dismissListeners[l] = DismissListenerEntry(l) }
    fun addErrorListener(l: ErrorListener) { errorListeners[l] = ErrorListenerEntry(l) }

    companion object { @JvmField val executor = ThreadPoolExecutor(0, 1, 15, TimeUnit.SECONDS, LinkedBlockingQueue()) }
}

class ClickDispatch(private val e: ListenerManager.ClickListenerEntry, private val m: InAppMessage, private val a: MessageAction, kind: Int) :
    Runnable { override fun run() = e.listener.messageClicked(m, a) }
class DismissDispatch(private val e: ListenerManager.DismissListenerEntry, private val m: InAppMessage, kind: Int) :
    Runnable { override fun run() = e.listener.messageDismissed(m) }
class ErrorDispatch(private val e: ListenerManager.ErrorListenerEntry, private val m: InAppMessage, private val r: RenderErrorReason) :
    Runnable { override fun run() = e.listener.displayErrorEncountered(m, r) }
