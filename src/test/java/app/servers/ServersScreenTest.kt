/*
 * Checks the servers screen end to end on a Robolectric launcher activity: list contents, view
 * visibility during loading, latency text per row, the VPN case where nothing is measured, and a
 * detached fragment. Loading and measuring run on background dispatchers. All waiting is therefore
 * done by idling the main looper between short sleeps.
 */
package app.servers

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.servers.update.ServersFragment
import app.servers.update.SetServersListCoroutine
import app.vpn.ui.MainActivity
import com.dzboot.ovpn.data.models.Server
import com.gamez.vpn.R
import kotlinx.coroutines.MainScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.net.InetAddress
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class ServersScreenTest {
    /**
     * Runs up to 100 rounds of idling plus a 50 ms sleep, about five seconds, before the test
     * fails.
     */
    private fun waitUntil(condition: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        fail("timed out")
    }

    private fun start(): ServersFragment {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragment = activity.fragmentManager.findFragmentById(R.id.servers_container) as ServersFragment
        // Returns only once the adapter holds at least one row.
        waitUntil { fragment.serversAdapter.count > 0 }
        return fragment
    }

    /**
     * Builds a new row view and reads its second line, the latency text.
     */
    private fun rowText(fragment: ServersFragment, position: Int) =
        fragment.serversAdapter.getView(position, null, fragment.binding.serversList)
            .findViewById<TextView>(android.R.id.text2)!!.text.toString()

    @Test
    fun startListsAutoThenBundledServersAndMeasuresLatency() {
        // A loopback listener on port 11941 with a backlog of one gives the connect a reachable
        // port. The test expects row 1 to reach it and row 2 not to, and the listener closes when
        // the block ends.
        ServerSocket(11941, 1, InetAddress.getLoopbackAddress()).use {
            val fragment = start()
            val names = { fragment.serversAdapter.items.map { it.name } }
            // Expects the Auto entry ahead of the three other servers.
            assertEquals(listOf("Auto", "Frankfurt", "New York", "Singapore"), names())
            assertEquals(View.VISIBLE, fragment.binding.serversList.visibility)
            assertEquals(View.VISIBLE, fragment.binding.refresh.visibility)
            assertEquals(View.GONE, fragment.binding.loadingServers.visibility)

            // Row 0 is excluded because the Auto entry is never expected to get a latency.
            waitUntil { fragment.serversAdapter.items.drop(1).all { it.latency != null } }
            assertTrue(rowText(fragment, 1).matches(Regex("\\d+ ms")))
            assertEquals("unreachable", rowText(fragment, 2))
            assertEquals("", rowText(fragment, 0))

            fragment.binding.refresh.performClick()
            // Checked right after the click, because loadServers turns the loading view on
            // synchronously before its coroutine runs.
            assertEquals(View.VISIBLE, fragment.binding.loadingServers.visibility)
            waitUntil { fragment.binding.serversList.visibility == View.VISIBLE }
            assertEquals(listOf("Auto", "Frankfurt", "New York", "Singapore"), names())
        }
    }

    @Test
    fun noLatencyIsMeasuredWhileVpnIsUp() {
        // Marks the active network as having the VPN transport, so NetworkState.isConnected
        // answers true.
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_VPN)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
        val fragment = start()
        // A fixed 300 ms pause gives any measurement time to happen before asserting that none
        // did.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(fragment.serversAdapter.items.all { it.latency == null })
    }

    @Test
    fun detachedFragmentThrowsBeforeItemsChange() {
        val fragment = start()
        val before = fragment.serversAdapter.items.toList()
        // Removing the fragment detaches it, so it no longer has a context.
        fragment.fragmentManager.beginTransaction().remove(fragment).commitNow()
        try {
            // Invoked directly on a new MainScope; it must throw IllegalStateException and leave
            // the adapter's items as they were.
            SetServersListCoroutine(fragment, listOf(Server("Paris", "127.0.0.1", 11944)), null).invoke(MainScope(), null)
            fail("expected IllegalStateException")
        } catch (expected: IllegalStateException) {
            assertEquals(before, fragment.serversAdapter.items)
        }
    }
}
