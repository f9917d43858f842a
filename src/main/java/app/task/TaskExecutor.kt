/*
 * One shared entry point that runs both task kinds on a single thread pool and returns their
 * Futures.
 */
package app.task

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

internal object TaskExecutor {
    /**
     * A cached pool starts threads on demand and reuses idle ones.
     */
    private val taskExecutor: ExecutorService = Executors.newCachedThreadPool()

    @JvmStatic
    fun <T> submitTask(task: ResultTask<T>): Future<T> {
        return taskExecutor.submit(task.callable)
    }

    @JvmStatic
    fun <T> submitCallable(task: CallableTask<T>): Future<T> {
        return taskExecutor.submit(task.toCallable())
    }
}
