/*
 * Shows the server list with a loading indicator and a refresh button. Each load hides the list
 * and the button, then reads servers.json from assets on a background dispatcher. The parsed list
 * goes to SetServersListCoroutine, launched in the fragment's main-thread scope. That scope is
 * cancelled in onDestroy, so loads still running stop with the fragment.
 */
package app.servers.update

import android.app.Fragment
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.servers.adapter.ServersAdapter
import com.dzboot.ovpn.data.models.Server
import com.gamez.vpn.databinding.FragmentServersBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ServersFragment : Fragment() {
    /**
     * Both fields are set in onCreateView; reading either one earlier throws for an uninitialised
     * lateinit.
     */
    lateinit var binding: FragmentServersBinding
    lateinit var serversAdapter: ServersAdapter
    private val scope = MainScope()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentServersBinding.inflate(inflater, container)
        serversAdapter = ServersAdapter(inflater.context)
        binding.serversList.adapter = serversAdapter
        binding.refresh.setOnClickListener { loadServers() }
        // Loads once on creation; the refresh button repeats the same load.
        loadServers()
        return binding.root
    }

    /**
     * Throws IllegalStateException whenever context is null, which is the case once the fragment
     * is detached.
     */
    fun requireContext(): Context = context ?: throw IllegalStateException("Fragment $this not attached to a context.")

    private fun loadServers() {
        binding.refresh.visibility = View.GONE
        binding.serversList.visibility = View.GONE
        binding.loadingServers.visibility = View.VISIBLE
        // The AssetManager is taken on the main thread before launching, so the background read
        // does not touch the fragment's context.
        val assets = requireContext().assets
        scope.launch {
            val servers = withContext(Dispatchers.Default) {
                // Reading and parsing stay off the main thread; a malformed file makes parseList
                // throw inside this coroutine.
                Server.parseList(assets.open("servers.json").bufferedReader().use { it.readText() })
            }
            @Suppress("UNCHECKED_CAST")
            launch(block = SetServersListCoroutine(this@ServersFragment, servers, null) as suspend CoroutineScope.() -> Unit)
        }
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }
}
