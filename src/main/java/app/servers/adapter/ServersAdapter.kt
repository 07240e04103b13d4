/*
 * Shows servers in a two-line list and measures how long a TCP connect to each one takes.
 * updateServersList fills in each Server's latency off the main thread. It then posts
 * notifyDataSetChanged to the main looper, so getView re-reads the shared items list with the new
 * values.
 */
package app.servers.adapter

import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.dzboot.ovpn.data.models.Server
import com.gamez.vpn.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.InetSocketAddress
import java.net.Socket

class ServersAdapter(private val context: Context) : BaseAdapter() {
    val items: MutableList<Server> = ArrayList()

    override fun getCount() = items.size

    override fun getItem(position: Int) = items[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Reuses a recycled row when one is given; every row uses the platform two-line layout.
        val view = convertView ?: LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false)
        val server = items[position]
        view.findViewById<TextView>(android.R.id.text1)!!.text = server.name
        // A null latency (never measured) leaves the second line blank, UNREACHABLE shows the
        // unreachable text, and any other value goes into the latency_ms format.
        view.findViewById<TextView>(android.R.id.text2)!!.text = when (val latency = server.latency) {
            null -> ""
            Server.UNREACHABLE -> context.getString(R.string.unreachable)
            else -> context.getString(R.string.latency_ms, latency)
        }
        return view
    }
}

private const val CONNECT_TIMEOUT_MS = 1500

/** Measures each server's latency with a TCP connect, then refreshes [adapter] on the main thread. */
suspend fun updateServersList(servers: List<Server>, adapter: ServersAdapter, context: Context) {
    // Servers are measured one after another, so each unreachable server can add up to
    // CONNECT_TIMEOUT_MS; for example, three dead hosts take about 4.5 s.
    withContext(Dispatchers.Default) {
        for (server in servers) {
            val start = System.nanoTime()
            server.latency = try {
                Socket().use { it.connect(InetSocketAddress(server.host, server.port), CONNECT_TIMEOUT_MS) }
                (System.nanoTime() - start) / 1_000_000
            } catch (e: java.io.IOException) {
                // Any IOException, including a connect timeout, marks the server unreachable.
                Server.UNREACHABLE
            }
        }
    }
    // The adapter is notified only after the whole loop, and the call is posted to the main
    // thread, where the list reads the adapter.
    Handler(context.mainLooper).post { adapter.notifyDataSetChanged() }
}
