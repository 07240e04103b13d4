// Stand-in for the Kotlin stdlib's Unit and Result.exceptionOrNull under renamed names.
package de

typealias g_2 = Unit

object e_2 { @JvmStatic fun a(result: Any?): Throwable? = (result as? Result<*>)?.exceptionOrNull() }
