/*
 * Looks up the three views of the servers layout once, at construction, and keeps them as fields.
 * A missing id fails immediately with a NullPointerException from the non-null assertion.
 */
package com.gamez.vpn.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ListView
import android.widget.ProgressBar
import com.gamez.vpn.R

/** View binding of res/layout/fragment_servers.xml. */
class FragmentServersBinding(val root: View) {
    val refresh: Button = root.findViewById<Button>(R.id.refresh)!!
    val serversList: ListView = root.findViewById<ListView>(R.id.servers_list)!!
    val loadingServers: ProgressBar = root.findViewById<ProgressBar>(R.id.loading_servers)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?) =
            FragmentServersBinding(inflater.inflate(R.layout.fragment_servers, parent, false))
    }
}
