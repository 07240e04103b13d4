// Stand-in for a renamed library thread factory.
package x7

object c2_2 { @JvmField val v: java.util.concurrent.ThreadFactory = java.util.concurrent.Executors.defaultThreadFactory() }
