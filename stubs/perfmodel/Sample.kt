// Stand-in for the performance library's memory reading.
package perfmodel

class Sample(val millis: Long, val usedBytes: Long)
