// Stand-in for the protobuf-lite message, builder and map field base classes.
package com.google.protobuf

abstract class GeneratedMessageLite {
    abstract fun copy(): GeneratedMessageLite

    class Builder(@JvmField var instance: GeneratedMessageLite) {
        private var own = false
        fun copyOnWrite() { if (!own) { instance = instance.copy(); own = true } }
        fun build(): GeneratedMessageLite { own = false; return instance }
    }
}

class MapFieldLite<K, V> : LinkedHashMap<K, V>() { fun copy() = MapFieldLite<K, V>().also { it.putAll(this) } }
