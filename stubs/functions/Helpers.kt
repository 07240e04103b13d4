// Stand-in for the reactive library's internal function helpers.
package functions

object Helpers { class ConstantSupplier<T>(private val v: T) { fun get() = v } }
