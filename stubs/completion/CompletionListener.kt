// Stand-in for the storage library's completion listener.
package completion

fun interface CompletionListener { fun onComplete(error: Exception?) }
