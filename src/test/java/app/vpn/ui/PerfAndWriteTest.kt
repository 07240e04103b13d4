/*
 * Tests SampleCollector on a single-thread executor, and SnapshotStore writing to a file or
 * failing when given a folder.
 */
package app.vpn.ui

import org.junit.Assert.*
import org.junit.*
import org.junit.rules.TemporaryFolder
import perf.SampleCollector
import perfdata.Timestamp
import storage.*
import java.io.IOException
import java.util.concurrent.*

class PerfAndWriteTest {
    @get:Rule val tmp = TemporaryFolder()

    @Test fun collectAddsMemoryInUseAndSkipsNull() {
        val ex = Executors.newSingleThreadExecutor()
        val c = SampleCollector(ex)
        val now = System.currentTimeMillis()
        c.collect(Timestamp(now))
        c.collect(Timestamp(now - 60_000))
        // Shutting down and awaiting termination ensures queued collect work has finished before
        // samples are read; of the two timestamps, only the current one is expected to remain.
        ex.shutdown()
        assertTrue(ex.awaitTermination(5, TimeUnit.SECONDS))
        assertEquals(listOf(now), c.samples.map { it.millis })
        assertTrue(c.samples.peek().usedBytes > 0)
    }

    @Test fun writeCompletesOrFailsWithError() {
        val f = tmp.newFile()
        val s = Snapshot("state".toByteArray())
        var r = SnapshotStore(f).write(s)
        assertSame(s, r.result); assertNull(r.error)
        assertEquals("state", f.readText())
        // A directory cannot be opened as a file for writing, so the result is null and the error
        // is an IOException.
        r = SnapshotStore(tmp.newFolder()).write(s)
        assertNull(r.result); assertTrue(r.error is IOException)
    }
}
