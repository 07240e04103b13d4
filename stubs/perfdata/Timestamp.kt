// Stand-in for the performance library's timestamp.
package perfdata

class Timestamp(@JvmField val millis: Long)
