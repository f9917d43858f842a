/*
 * Supplies a Future that is already finished and holds a fixed value, so callers can get the
 * Future interface without running a task.
 */
package app.cache4

import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

internal class CompletedFutures {

    internal companion object Factory2 {

        /**
         * Cancel always fails and both get overloads return def at once; the timeout is ignored.
         */
        fun <T> completed(def: T? = null): Future<T?> =
            object : Future<T?> {
                override fun cancel(mayInterruptIfRunning: Boolean): Boolean = false

                override fun isCancelled(): Boolean = false

                override fun isDone(): Boolean = true

                override fun get(): T? = def

                override fun get(timeout: Long, unit: TimeUnit): T? = def
            }
    }
}
