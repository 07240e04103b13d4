// Stand-in for the Kotlin runtime's parameter checks (Intrinsics) that the compiled code calls.
package runtime

object Checks {
    @JvmStatic
    fun checkParameterNotNull(value: Any?, name: String) {
        // The message names only the parameter; Kotlin's Intrinsics also names the calling method.
        if (value == null) throw NullPointerException("Parameter specified as non-null is null: $name")
    }

    @JvmStatic
    fun concat(first: String?, second: String?): String = first + second
}
