package app.task

import app.logging3.DebugLog
import java.util.concurrent.Callable

/** Wraps [execute] so that a failure is logged and yields a null result. */
internal abstract class CallableTask<T> {
    @Throws(Exception::class)
    protected abstract fun execute(): T

    /**
     * Failures are logged and swallowed, so the Future yields null instead of throwing
     * ExecutionException.
     */
    private fun callWithFallback(): T? {
        return try {
            execute()
        } catch (e: Exception) {
            DebugLog.logThrowable(e)
            return null
        }
    }

    fun toCallable(): Callable<T> {
        return Callable { callWithFallback() as T }
    }
}
