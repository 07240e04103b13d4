/*
 * Server model with a JSON-array parser; latency is its only mutable field.
 */
package com.dzboot.ovpn.data.models

import org.json.JSONArray

/** A VPN server; [latency] is in milliseconds, null until measured and [UNREACHABLE] when no connection was made. */
data class Server(val name: String, val host: String, val port: Int, var latency: Long? = null) {
    companion object {
        const val UNREACHABLE = -1L

        @JvmStatic
        fun auto() = Server("Auto", "", 0)

        @JvmStatic
        fun parseList(json: String): List<Server> {
            val array = JSONArray(json)
            // Keeps the array order. A missing name, host or port makes the org.json getter throw,
            // and latency starts as null.
            return List(array.length()) {
                val item = array.getJSONObject(it)
                Server(item.getString("name"), item.getString("host"), item.getInt("port"))
            }
        }
    }
}
