/*
 * Implements a coroutine body by hand that refills the servers adapter with an auto entry plus the
 * given servers, may launch a background list update, then shows the list and hides the loading
 * view. Both invoke and create build a fresh instance carrying the same fragment and servers.
 * invokeSuspend never suspends and returns Unit, so the work finishes in one pass.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS")

package app.servers.update

import android.view.View
import app.network.NetworkState
import app.servers.adapter.updateServersList
import cg.a_2
import com.dzboot.ovpn.data.models.Server
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Fills the servers adapter with the "auto" entry followed by [servers],
 * then shows the list and hides the loading indicator.
 */
class SetServersListCoroutine(
    private val fragment: ServersFragment,
    private val servers: List<Server>,
    continuation: Continuation<Any?>?,
) : SuspendLambda(2, continuation), Function2<CoroutineScope, Continuation<Unit>?, Any?> {

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>?): Any? {
        // The Result.success(Unit) passed here is never read by invokeSuspend.
        return SetServersListCoroutine(fragment, servers, p2 as Continuation<Any?>?)
            .invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(p1: Result<Any?>): Any? {

        a_2.a.a("Updating servers")
        val adapter = fragment.serversAdapter
        val ctx = fragment.requireContext()
        val serversList = servers

        // Clearing before inserting keeps the auto entry at index 0, so three servers leave the
        // adapter with four items.
        adapter.items.clear()
        adapter.items.add(0, Server.auto())
        adapter.items.addAll(serversList)
        // Items are changed in place, so the adapter is told afterwards to redraw everything.
        adapter.notifyDataSetChanged()

        if (!NetworkState.isConnected()) {
            // Runs only when NetworkState reports no connection, and in a new scope built from
            // Dispatchers.Default rather than p1.
            CoroutineScope(Dispatchers.Default).launch { updateServersList(serversList, adapter, ctx) }
        }
        a_2.a.a("set servers done")
        // These changes run right after the launch, so the list shows without waiting for the
        // background update.
        fragment.binding.refresh.visibility = View.VISIBLE
        fragment.binding.serversList.visibility = View.VISIBLE
        fragment.binding.loadingServers.visibility = View.GONE

        return Unit
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return SetServersListCoroutine(fragment, servers, completion as Continuation<Any?>)
    }

}
