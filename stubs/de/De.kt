// Stand-in for the Kotlin stdlib's Result.exceptionOrNull under a renamed name.
package de

object e_2 { @JvmStatic fun a(result: Any?): Throwable? = (result as? Result<*>)?.exceptionOrNull() }
