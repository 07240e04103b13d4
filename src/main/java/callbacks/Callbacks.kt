/*
 * Two single-method callbacks, one with no arguments and one taking any nullable value, both
 * usable as Kotlin lambdas.
 */
package callbacks

fun interface NoArgCallback {
    fun invoke()
}

fun interface OneArgCallback {
    fun invoke(value: Any?)
}
