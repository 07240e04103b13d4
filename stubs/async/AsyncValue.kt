// Stand-in for the reactive library's Maybe (a value that may be empty), run synchronously.
package async

import reactive.Mapper

open class AsyncValue<T>(@JvmField val value: T?) {
    fun orElse(other: AsyncValue<T>) = if (value != null) this else other
    /**
     * Maps eagerly, unlike Maybe, which waits for a subscriber.
     */
    fun flatMap(m: Mapper): AsyncValue<*> = if (value == null) AsyncValue(null) else m.apply(value) as AsyncValue<*>
    fun doOnValue(m: Mapper) = apply { if (value != null) m.apply(value) }

    companion object { @JvmStatic fun <T : Any> just(v: T): AsyncValue<T> = operators.JustValue(v) }
}
