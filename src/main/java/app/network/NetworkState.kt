/*
 * Holds the application context handed in once by init and answers, from ConnectivityManager,
 * whether the active network carries the VPN transport. init must run before isConnected, or
 * reading the lateinit context throws.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

object NetworkState {
    private lateinit var context: Context

    @JvmStatic
    fun init(appContext: Context) {
        context = appContext
    }

    /** Whether a VPN network is up: the active network has the VPN transport. */
    @JvmStatic
    fun isConnected(): Boolean {
        val manager = context.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork ?: return false) ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
    }
}
