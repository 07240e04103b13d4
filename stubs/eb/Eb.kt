// Stand-in for the Kotlin stdlib's createFailure (a failed Result) under a renamed name.
package eb

object b_2 { @JvmStatic fun j(e: Throwable): Result<Nothing> = Result.failure(e) }
