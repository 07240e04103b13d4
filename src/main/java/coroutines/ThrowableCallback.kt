/*
 * Throwable callback that subclasses extend with an abstract, nullable-cause cancel.
 */
package coroutines

abstract class ThrowableCallback : Function1<Throwable, Unit> {
    abstract fun cancel(cause: Throwable?)
}
