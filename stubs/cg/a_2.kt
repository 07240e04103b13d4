// Stand-in for the logging library's static facade (its debug call); hands on to android.util.Log.
package cg

import android.util.Log

class a_2 {
    object a {
        fun a(message: String) {
            Log.d("vpn", message)
        }
    }
}
