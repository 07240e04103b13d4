// Stand-in for the tasks library's completion source.
package tasks

class ResultSource {
    var result: Any? = null
        private set
    var error: Exception? = null
        private set

    /**
     * A second call overwrites the result, whereas TaskCompletionSource.setResult throws once
     * already complete.
     */
    fun complete(value: Any?) { result = value }
    fun fail(e: Exception) { error = e }
}
