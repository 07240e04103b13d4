/*
 * Bundles several interface implementations with a companion object of static helpers. Most
 * instance methods either cast their argument to an expected type and delegate, or return fixed
 * values such as the extractor array, the SOURCE setting and a length of -1. The helpers read JVM
 * system properties with parsing and range checks, build and intercept coroutine continuations,
 * and run a Callable either inline or on a context derived from the database. They also change the
 * visibility of Android views and combine animators. The property helpers all go through
 * getLongProperty and getSystemProperty, and executeCancellable calls intercepted before it waits
 * on getResult.
 */
package coroutines

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.os.Binder
import android.os.CancellationSignal
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import h6.r4_2

import java.io.File
import java.io.IOException
import java.util.HashSet
import java.util.Objects
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

import n6.h3_2

import x7.c2_2

import z5.cb2
import z5.dj
import z5.fm0
import z5.jd1
import z5.lb2
import z5.mb2
import z5.ui1
import z5.xi1
import z5.ya2
import z5.za2

/**
 * Has no fields of its own, so the three companion instances behave the same.
 */
open class CoroutineUtils : m2.j_2, z5.d1_2, xi1, c8.x_2, yf.f_2, cb2, fm0 {

    /**
     * Builds a new array on each call, holding three extractors that are each constructed with
     * argument 0.
     */
    fun createExtractorArray(): Array<ya2> {
        return arrayOf(z5.r0_2(0), z5.q(0), z5.o0_2(0))
    }

    /**
     * Casts o to a p2.u_2 holding an a3.c_2 and writes that drawable's buffer to file, returning
     * true on success. An IOException is logged under GifEncoder when warnings are loggable, and
     * it yields false instead of propagating. A failed cast throws ClassCastException.
     */
    override fun e(o: Any?, file: File, settings: m2.g_2): Boolean {
        val drawable = (o as p2.u_2<*>).get() as a3.c_2
        var written: Boolean
        try {
            // asReadOnlyBuffer shares the content but has its own position and limit, so the write
            // does not move the source buffer's position.
            j3.a_2.b(drawable.v.a.a.g().asReadOnlyBuffer(), file)
            written = true
        } catch (e1: IOException) {
            if (Log.isLoggable("GifEncoder", Log.WARN)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e1)
            }
            written = false
        }
        return written
    }

    /**
     * Ignores both uri and map and returns a new extractor array.
     */
    override fun f(uri: Uri, map: Map<Any?, Any?>): Array<ya2> {
        return createExtractorArray()
    }

    /**
     * Returns SOURCE whatever the settings are.
     */
    override fun g(settings: m2.g_2): m2.c_2 {
        return m2.c_2.SOURCE
    }

    override fun h_5(o: Any?) {
        (o as z4.n_2).a()
    }

    override fun i(o: Any?): Any? {
        return (o as bf.g0_2).q()
    }

    /**
     * Creates a new single-thread executor on every call, using c2_2.v as its thread factory, so
     * each caller owns and must shut down its own executor.
     */
    override fun zza_4(): Any? {
        val service: ExecutorService = Executors.newSingleThreadExecutor(c2_2.v)
        Objects.requireNonNull(service, "Cannot return null from a non-@Nullable @Provides method")
        return service
    }

    /**
     * b, c and d keep no position state: b returns a fixed lb2, c always reports -1 whatever the
     * input, and d ignores the position.
     */
    override fun b(): mb2 {
        return lb2(-9223372036854775807L, 0L)
    }

    override fun c(input: za2): Long {
        return -1L
    }

    override fun d(position: Long) {}

    /**
     * The iteration itself lives in ui1, which receives this instance, config and sequence.
     */
    override fun j(config: w2.b_2, sequence: CharSequence): Iterator<Any?> {
        return ui1(this, config, sequence)
    }

    companion object {
        @JvmField
        val INSTANCE = CoroutineUtils()

        @JvmField
        val SECOND_INSTANCE = CoroutineUtils()

        @JvmField
        val THIRD_INSTANCE = CoroutineUtils()

        @JvmField
        val PRESET = jd1(1)

        /**
         * An unset or unreadable property returns defaultValue. Any other text goes through
         * parseBoolean, so only a case-insensitive true gives true, and yes gives false.
         */
        @JvmStatic
        fun getBooleanProperty(name: String, defaultValue: Boolean): Boolean {
            val value = getSystemProperty(name)
            return if (value != null) java.lang.Boolean.parseBoolean(value) else defaultValue
        }

        /** Bits 4 and 8 of [mask] select the default minimum and maximum. */
        @JvmStatic
        fun getIntPropertyWithDefaults(name: String, defaultValue: Int, minValue: Int, maxValue: Int, mask: Int, unused: Any?): Int {
            // Example: mask 12 ignores minValue and maxValue and checks against 1..Int.MAX_VALUE.
            // The final toInt loses nothing, because the default and both bounds fit in an Int.
            return getLongProperty(
                name,
                defaultValue.toLong(),
                (if ((mask and 4) != 0) 1 else minValue).toLong(),
                (if ((mask and 8) != 0) Int.MAX_VALUE else maxValue).toLong()
            ).toInt()
        }

        /** Bits 4 and 8 of [mask] select the default minimum and maximum. */
        @JvmStatic
        fun getLongPropertyWithDefaults(name: String, defaultValue: Long, minValue: Long, maxValue: Long, mask: Int, unused: Any?): Long {
            // Uses the same mask rule on longs: mask 4 alone gives the range 1..maxValue.
            return getLongProperty(
                name,
                defaultValue,
                if ((mask and 4) != 0) 1L else minValue,
                if ((mask and 8) != 0) Long.MAX_VALUE else maxValue
            )
        }

        /**
         * Rethrows only VirtualMachineError, ThreadDeath and LinkageError. Any other throwable
         * returns normally, so the caller can handle it.
         */
        @JvmStatic
        fun rethrowIfFatal(error: Throwable) {
            if (error is VirtualMachineError) {
                throw error
            }
            if (error is ThreadDeath) {
                throw error
            }
            if (error is LinkageError) {
                throw error
            }
        }

        /**
         * A ze.d_2 continuation uses its own toString. Any other continuation gets its toString
         * followed by @ and its hex identity hash. If building that text fails, the result falls
         * back to the class name plus the hash.
         */
        @JvmStatic
        fun toDebugString(continuation: Continuation<*>): String {
            val text: String
            if (continuation is ze.d_2) {
                text = continuation.toString()
            } else {
                val attempt: Any = try {
                    continuation.toString() + "@" + getHexAddress(continuation)
                } catch (e1: Throwable) {
                    eb.b_2.j(e1)
                }
                // The class-name form is chosen whenever de.e_2.a gives a non-null result for
                // attempt, which happens when toString threw.
                text = (if (de.e_2.a(attempt) != null) continuation.javaClass.name + "@" + getHexAddress(continuation) else attempt) as String
            }
            return text
        }

        @JvmStatic
        fun show(view: View) {
            view.visibility = View.VISIBLE
        }

        /** Retries the call with the caller's identity cleared if it was refused. */
        @JvmStatic
        fun callWithClearedIdentity(source: r4_2): Any? {
            var result: Any?
            try {
                // Only a SecurityException triggers the retry, and a failure on the second attempt
                // propagates to the caller.
                result = source.zza_4()
            } catch (e1: SecurityException) {
                // The restore runs in finally, so the calling identity comes back even when the
                // retry throws.
                val clearCallingIdentity = Binder.clearCallingIdentity()
                try {
                    result = source.zza_4()
                } finally {
                    Binder.restoreCallingIdentity(clearCallingIdentity)
                }
            }
            return result
        }

        @JvmStatic
        fun lookupMapped(key: String?, keys: Array<String?>, values: Array<String?>): String? {
            // Only the first min(keys.size, values.size) pairs are scanned, and the first match
            // wins when keys repeat. A null key matches a null entry. Example: key b, keys [a, b,
            // b] and values [1, 2] return 2.
            val min = Math.min(keys.size, values.size)
            for (i in 0 until min) {
                val candidate = keys[i]
                if (key == null && candidate == null || key != null && key == candidate) {
                    return values[i]
                }
            }
            return null
        }

        /** Small sets are array-backed; larger ones use a hash set. */
        @JvmStatic
        fun newSetWithCapacity(capacity: Int, compact: Boolean): MutableSet<Any?> {
            // Example: capacity 200 with compact false stays array-backed, because the limit is
            // 256. With compact true it becomes a HashSet with load factor 0.75, because the limit
            // is 128.
            val loadFactor = if (!compact) 1.0f else 0.75f
            return if (capacity <= (if (!compact) 256 else 128)) s.c_2<Any?>(capacity) else HashSet<Any?>(capacity, loadFactor)
        }

        @JvmStatic
        fun getGoogleAppId(context: Context?, unused: String?, packageName: String?): String? {
            // Rejects a null context before any lookup. A null or empty packageName falls back to
            // h3_2.a(context) as the resource package.
            if (context == null) {
                throw NullPointerException("null reference")
            }
            val resources = context.resources
            val identifier = resources.getIdentifier(
                "google_app_id", "string",
                if (TextUtils.isEmpty(packageName)) h3_2.a(context) else packageName
            )
            var appId: String? = null
            // getIdentifier returns 0 when no such resource exists, so the lookup is skipped and
            // null is returned.
            if (identifier != 0) {
                try {
                    appId = resources.getString(identifier)
                } catch (e1: Resources.NotFoundException) {
                    // a missing resource means there is no id
                }
            }
            return appId
        }

        @JvmStatic
        fun newJobWithDefaults(parent: Job?, mask: Int, unused: Any?): CompletableJob {
            return Job(null)
        }

        /**
         * Cancels the Job element of context when one exists. A context without a Job is left
         * untouched.
         */
        @JvmStatic
        fun cancel(context: CoroutineContext, cause: CancellationException?) {
            val job = context.get(Job)
            if (job != null) {
                job.cancel(cause)
            }
        }

        @JvmStatic
        fun cancelWithDefaults(context: CoroutineContext, cause: CancellationException?, mask: Int, unused: Any?) {
            cancel(context, null)
        }

        /**
         * A null message gives an exception without a detail message.
         */
        @JvmStatic
        fun checkArgument(condition: Boolean, message: String?) {
            if (!condition) {
                throw IllegalArgumentException(message)
            }
        }

        /**
         * The returned continuation is the one StandaloneCoroutine stores and later resumes in
         * onStart.
         */
        @JvmStatic
        fun createCoroutine(block: Function2<*, *, *>, receiver: Any?, completion: Continuation<*>): Continuation<*> {
            val result: Continuation<*>
            // A je.a_2 block builds its own continuation through create.
            if (block is je.a_2) {
                result = block.create(receiver, completion)
            } else {
                val context = completion.context
                // Contexts are compared by identity: only EmptyCoroutineContext itself picks ie.b_2, which
                // takes no context, and any other context is passed to ie.c_2.
                result = if (context === EmptyCoroutineContext) ie.b_2(completion, block, receiver) else ie.c_2(completion, context, block, receiver)
            }
            return result
        }

        /**
         * Calls callable directly when db is open and already in a transaction. Otherwise it
         * launches j1.n_2 on a context from w7.d_2 (f when inTransaction is set, e otherwise) and
         * registers j1.m_2(signal, coroutine) as the cancellation handler. It then returns
         * getResult of the cancellable continuation built around the intercepted caller
         * continuation.
         */
        @JvmStatic
        fun executeCancellable(
            db: j1.i0_2,
            inTransaction: Boolean,
            signal: CancellationSignal?,
            callable: Callable<*>,
            continuation: Continuation<Any?>
        ): Any? {
            val result: Any?
            if (db.isOpen() && db.inTransaction()) {
                result = callable.call()
            } else {
                var dispatcherContext: CoroutineContext = if (inTransaction) w7.d_2.f(db) else w7.d_2.e(db)
                val cancellable = h_2<Any?>(intercepted(continuation), 1)
                cancellable.initCancellability()
                val block = j1.n_2(callable, cancellable, null)
                // Defaults of the inlined launch call: the context is kept and the start mode is 1.
                if ((2 and 1) != 0) {
                    dispatcherContext = EmptyCoroutineContext
                }
                val start: Int = if ((2 and 2) != 0) 1 else 0
                var scopeContext: CoroutineContext = EmptyCoroutineContext
                val hasCopyableElements: Boolean = java.lang.Boolean.FALSE
                scopeContext.fold(hasCopyableElements, w_2.w)
                if (hasCopyableElements) {
                    val empty = EmptyCoroutineContext
                    scopeContext.fold(empty, v_2.w)
                    scopeContext = empty
                }
                // The scope context is empty here, so the result is just the dispatcher context.
                var coroutineContext = scopeContext.plus(dispatcherContext)
                val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default
                // A context without any ContinuationInterceptor gets Dispatchers.Default added.
                // The identity check skips the lookup when the context is already the default
                // dispatcher.
                if (coroutineContext !== defaultDispatcher && coroutineContext.get(ContinuationInterceptor) == null) {
                    coroutineContext = coroutineContext.plus(defaultDispatcher)
                }
                t.g_2.a(start)
                // start is 1 here, so an n1_2 built with true is used rather than
                // StandaloneCoroutine, which is chosen only for start 2.
                val coroutine: a_2<Unit> = if (start == 2) {
                    StandaloneCoroutine(coroutineContext, block)
                } else {
                    n1_2(coroutineContext, true)
                }
                coroutine.start(start, coroutine, block)
                // The handler is registered after start, so it refers to the coroutine that was
                // already created and launched.
                cancellable.invokeOnCancellation(j1.m_2(signal, coroutine))
                result = cancellable.getResult()
            }
            return result
        }

        @JvmStatic
        fun execute(db: j1.i0_2, inTransaction: Boolean, callable: Callable<*>, continuation: Continuation<Any?>): Any? {
            val result: Any?
            if (db.isOpen() && db.inTransaction()) {
                result = callable.call()
            } else {
                result = dj.v(if (inTransaction) w7.d_2.f(db) else w7.d_2.e(db), j1.l_2(callable, null), continuation)
            }
            return result
        }

        @JvmStatic
        fun simpleClassName(o: Any): String {
            return o.javaClass.simpleName
        }

        /**
         * identityHashCode ignores any overridden hashCode, so equal objects can print different
         * values. The value is not guaranteed to be unique.
         */
        @JvmStatic
        fun getHexAddress(o: Any): String {
            return Integer.toHexString(System.identityHashCode(o))
        }

        @JvmStatic
        fun findTitleView(toolbar: Toolbar, text: CharSequence?): TextView? {
            for (i in 0 until toolbar.childCount) {
                val childAt = toolbar.getChildAt(i)
                if (childAt is TextView) {
                    if (TextUtils.equals(childAt.text, text)) {
                        return childAt
                    }
                }
            }
            return null
        }

        @JvmStatic
        fun hide(view: View) {
            // GONE also removes the view from layout, unlike makeInvisible, which keeps its space.
            view.visibility = View.GONE
        }

        /** Returns the continuation wrapped by its interceptor, cached on the continuation. */
        @JvmStatic
        fun intercepted(continuation: Continuation<Any?>): Continuation<Any?> {
            var result: Continuation<Any?> = continuation
            // A continuation that is not a je.c_2 is returned unchanged.
            val impl: je.c_2? = if (continuation is je.c_2) continuation else null
            if (impl != null) {
                // The interceptor runs at most once per continuation, because its result is stored
                // in impl.intercepted and reused.
                var cached = impl.intercepted
                if (cached == null) {
                    // impl._context must be set by now; !! throws on null.
                    val context: CoroutineContext = impl._context!!
                    val interceptor = context.get(ContinuationInterceptor)
                    // With no interceptor, the continuation itself is cached, so later calls also
                    // skip the context lookup.
                    cached = if (interceptor == null) impl else interceptor.interceptContinuation(impl)
                    impl.intercepted = cached
                }
                result = cached
            }
            return result
        }

        @JvmStatic
        fun makeInvisible(view: View) {
            view.visibility = View.INVISIBLE
        }

        @JvmStatic
        fun arrayIterator(array: Array<Any?>): Iterator<Any?> {
            return array.iterator()
        }

        /** Adds an empty animator as long as the longest one, then plays all together. */
        @JvmStatic
        fun playTogetherWithSpacer(set: AnimatorSet, list: MutableList<Animator>) {
            // Example: one animator with duration 300 and delay 100 and another with duration 500
            // and delay 0 give max(400, 500) = 500.
            val size = list.size
            var totalDuration = 0L
            for (i in 0 until size) {
                val animator = list[i]
                val startDelay = animator.startDelay
                totalDuration = Math.max(totalDuration, animator.duration + startDelay)
            }
            val spacer: Animator = ValueAnimator.ofInt(0, 0)
            spacer.duration = totalDuration
            // list is changed in place and grows by one. An empty list gives a set holding only a
            // zero-length spacer.
            list.add(0, spacer)
            set.playTogether(list)
        }

        @JvmStatic
        fun getLongProperty(name: String, defaultValue: Long, minValue: Long, maxValue: Long): Long {
            var result = defaultValue
            val value = getSystemProperty(name)
            if (value != null) {
                dj.i(10)
                // Decimal parse accumulating negatively; null on any malformed or overflowing input.
                val parsed: Long? = run {
                    val length = value.length
                    if (length == 0) {
                        return@run null
                    }
                    val firstChar = value[0]
                    // Digits are subtracted into a negative accumulator so that Long.MIN_VALUE,
                    // whose magnitude exceeds Long.MAX_VALUE, also parses. limit is the lowest
                    // value the accumulator may reach.
                    var limit = -Long.MAX_VALUE
                    val negative: Boolean
                    var index: Int
                    // A sign sorts below '0'. Any other character below '0', or a sign on its own,
                    // is rejected.
                    if (firstChar < '0') {
                        if (length == 1) {
                            return@run null
                        }
                        if (firstChar == '-') {
                            limit = Long.MIN_VALUE
                            negative = true
                        } else {
                            if (firstChar != '+') {
                                return@run null
                            }
                            negative = false
                        }
                        index = 1
                    } else {
                        negative = false
                        index = 0
                    }
                    var accumulator = 0L
                    // Starts at a fixed sentinel. The first time the accumulator drops below it,
                    // it is replaced by limit / 10 and checked again. Dropping below the replaced
                    // value fails.
                    var limitBeforeMultiply = -256204778801521550L
                    while (index < length) {
                        val digit = Character.digit(value[index].code, 10)
                        if (digit < 0) {
                            return@run null
                        }
                        if (accumulator < limitBeforeMultiply) {
                            if (limitBeforeMultiply != -256204778801521550L) {
                                return@run null
                            }
                            limitBeforeMultiply = limit / 10
                            if (accumulator < limitBeforeMultiply) {
                                return@run null
                            }
                        }
                        val multiplied = accumulator * 10
                        val digitValue = digit.toLong()
                        // Example for 42: 0 becomes -4, then -40 - 2 = -42, and the final sign
                        // flip returns 42. For -42 the accumulator is returned as is.
                        if (multiplied < limit + digitValue) {
                            return@run null
                        }
                        accumulator = multiplied - digitValue
                        index++
                    }
                    if (negative) accumulator else -accumulator
                }
                if (parsed == null) {
                    throw IllegalStateException("System property '$name' has unrecognized value '$value'")
                }
                result = parsed
                // Example: value 0 with range 1..10 fails this check, and the message includes the
                // name, both bounds and 0.
                if (!(minValue <= result && result <= maxValue)) {
                    val builder = StringBuilder()
                    builder.append("System property '")
                    builder.append(name)
                    builder.append("' should be in range ")
                    builder.append(minValue)
                    androidx.recyclerview.widget.b_2.b(builder, "..", maxValue, ", but is '")
                    val message = builder.append(result).append('\'').toString()
                    throw IllegalStateException(message)
                }
            }
            return result
        }

        @JvmStatic
        fun getSystemProperty(name: String): String? {
            var value: String? = null
            try {
                value = System.getProperty(name)
            } catch (e1: SecurityException) {
                // access denied reads as unset
            }
            return value
        }

        /** Maps 0, 1, 2 to 1, 2, 3 and anything else to 0. */
        @JvmStatic
        fun codeForIndexUpTo2(index: Int): Int {
            if (index != 0) {
                if (index != 1) {
                    if (index != 2) {
                        return 0
                    }
                    return 3
                }
                return 2
            }
            return 1
        }

        /** Maps 0, 1, 2, 3 to 1, 2, 3, 4 and anything else to 0. */
        @JvmStatic
        fun codeForIndexUpTo3(index: Int): Int {
            if (index != 0) {
                if (index != 1) {
                    if (index != 2) {
                        if (index != 3) {
                            return 0
                        }
                        return 4
                    }
                    return 3
                }
                return 2
            }
            return 1
        }
    }
}
