// Stand-in for the storage library's logger.
package logger

class Logger
