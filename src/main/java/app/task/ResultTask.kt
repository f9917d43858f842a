/*
 * A pool thread does the work, and one shared main-thread handler delivers the outcome, a value or
 * an error. TaskExecutor submits the callable.
 */
package app.task

import android.os.Handler
import android.os.Looper
import com.sendbird.android.exception.SendbirdException
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch

/**
 * Computes a result on the calling thread, hands it to [onResult] on the main thread
 * and waits until that delivery has finished.
 */
internal abstract class ResultTask<T> {
    @Throws(Exception::class)
    abstract fun compute(): T

    abstract fun onResult(data: T, exception: SendbirdException?)

    private val callableTask: CallableTask<T> = object : CallableTask<T>() {
        @Throws(InterruptedException::class)
        override fun execute(): T {
            var data: T? = null
            var exception: SendbirdException? = null
            try {
                data = compute()
            } catch (e: SendbirdException) {
                exception = e
            } catch (e: Exception) {
                // Any other Exception is wrapped in a SendbirdException with a fixed code, so
                // onResult sees one error type.
                exception = SendbirdException(e.message, 800220)
            }
            val lock = CountDownLatch(1)

            // The finally releases the latch even if onResult throws, so the waiting thread is not
            // left blocked.
            getMainHandler().post {
                try {
                    onResult(data as T, exception)
                } finally {
                    lock.countDown()
                }
            }

            // This blocks until delivery ends, so it must not run on the main thread, where the
            // posted block could then never run.
            lock.await()

            // After a failure data is still null, so the Future yields null.
            return data as T
        }
    }

    val callable: Callable<T>
        get() = callableTask.toCallable()

    companion object {
        private val mainHandler = Handler(Looper.getMainLooper())

        @JvmStatic
        fun getMainHandler(): Handler {
            return mainHandler
        }
    }
}
