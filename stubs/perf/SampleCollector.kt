// Stand-in for the performance library's memory gauge collector.
package perf

import app.vpn.ui.DispatchRunnable
import perfdata.Timestamp
import perfmodel.Sample
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Executor

class SampleCollector(private val executor: Executor) {
    private val startMillis = System.currentTimeMillis()
    @JvmField val samples = ConcurrentLinkedQueue<Sample>()

    fun collect(timestamp: Timestamp) = executor.execute(DispatchRunnable(this, timestamp, 1))

    fun readSample(timestamp: Timestamp): Sample? {
        if (timestamp.millis < startMillis) return null
        val runtime = Runtime.getRuntime()
        return Sample(timestamp.millis, runtime.totalMemory() - runtime.freeMemory())
    }
}
