// Stand-in for the protobuf-lite message, builder and map field base classes.
package com.google.protobuf

abstract class n_2 {
    abstract fun copy(): n_2

    class a_2(@JvmField var w: n_2) {
        private var own = false
        fun x() { if (!own) { w = w.copy(); own = true } }
        fun v(): n_2 { own = false; return w }
    }
}

class w_2<K, V> : LinkedHashMap<K, V>() { fun copy() = w_2<K, V>().also { it.putAll(this) } }
