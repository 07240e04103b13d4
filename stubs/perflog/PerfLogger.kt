// Stand-in for the performance library's logger.
package perflog

class PerfLogger
