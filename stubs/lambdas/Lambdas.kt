// Stand-in for the in-app messaging SDK's click logging and rate-limit error lambdas.
package lambdas

import analytics.EventType
import messaging.MetricsLogger
import model.InAppMessage
import reactive.Mapper
import tasks.SuccessHandler

class ClickLogger(private val l: MetricsLogger, private val m: InAppMessage) : SuccessHandler {
    override fun onResult(o: Any?) = l.send(m, o, EventType.CLICK_EVENT_TYPE)
}
object FalseOnError : Mapper { override fun apply(o: Any?) = o == true }
