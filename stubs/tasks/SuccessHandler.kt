// Stand-in for the task library's success listener.
package tasks

fun interface SuccessHandler { fun onResult(o: Any?) }
