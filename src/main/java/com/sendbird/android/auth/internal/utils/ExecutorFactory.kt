package com.sendbird.android.auth.internal.utils

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Makes the chat SDK's executors; their threads are named after the given prefix.
 */
object ExecutorFactory {
    fun newSingleThreadExecutor(threadNamePrefix: String): ExecutorService =
        Executors.newSingleThreadExecutor(NamedThreadFactory(threadNamePrefix))

    fun createExecutor(threadNamePrefix: String): ExecutorService = newSingleThreadExecutor(threadNamePrefix)

    fun createSingle(threadNamePrefix: String): ExecutorService = newSingleThreadExecutor(threadNamePrefix)

    fun createFixed(threads: Int, threadNamePrefix: String): ExecutorService =
        Executors.newFixedThreadPool(threads, NamedThreadFactory(threadNamePrefix))

    fun createScheduled(threadNamePrefix: String): ScheduledExecutorService =
        Executors.newSingleThreadScheduledExecutor(NamedThreadFactory(threadNamePrefix))

    fun createTask(threadNamePrefix: String): TaskExecutor = TaskExecutor(threadNamePrefix)
}

/**
 * A single-thread executor that runs its tasks one at a time, in order.
 */
class TaskExecutor(threadNamePrefix: String) :
    ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue(), NamedThreadFactory(threadNamePrefix)) {
    // Marks that a disconnect is under way on this executor (the connection's disconnect sets it).
    @Volatile
    private var disconnecting: Boolean = false

    fun setDisconnecting(value: Boolean) {
        disconnecting = value
    }
}

/**
 * A single-thread scheduled executor whose delayed tasks not yet due can be cancelled at once.
 */
internal class ScheduledTaskExecutor(threadNamePrefix: String) :
    ScheduledThreadPoolExecutor(1, NamedThreadFactory(threadNamePrefix)) {
    init {
        removeOnCancelPolicy = true
    }

    fun cancelDelayed() {
        queue.forEach { task ->
            if (task is ScheduledFuture<*> && task.getDelay(TimeUnit.MILLISECONDS) > 0) task.cancel(false)
        }
    }
}
