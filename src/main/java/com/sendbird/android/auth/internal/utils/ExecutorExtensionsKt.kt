/*
 * Wraps executor calls so that a shut-down or terminated executor, or one that throws on
 * submission, gives null or does nothing instead of raising an exception. The scheduling and
 * submitting helpers check isActive() first and then catch any Exception from the call. The
 * shutdown helpers stop the executor and wait a bounded number of milliseconds, logging instead of
 * throwing.
 */
package com.sendbird.android.auth.internal.utils

import logging.Logger

import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * Active means neither shut down nor terminated; the debug line is written only when the check
 * fails.
 */
fun ExecutorService.isActive(): Boolean {
    if (isShutdown || isTerminated) {
        Logger.debug("isEnabled $this: shutdown=$isShutdown, terminated=$isTerminated")
    }
    return !isShutdown && !isTerminated
}

fun ScheduledExecutorService.scheduleAtFixedRateSafely(
    task: Runnable,
    initialDelay: Long,
    period: Long,
    unit: TimeUnit
): ScheduledFuture<*>? {
    return try {
        if (isActive()) scheduleAtFixedRate(task, initialDelay, period, unit) else null
    } catch (_: Exception) {
        null
    }
}

fun <T> ScheduledExecutorService?.scheduleSafely(
    task: Callable<T>,
    delay: Long,
    unit: TimeUnit
): Future<T>? {
    if (this == null) return null
    return try {
        if (isActive()) schedule<T>(task, delay, unit) else null
    } catch (_: Exception) {
        null
    }
}

fun ExecutorService.executeIfActive(runnable: Runnable) {
    try {
        if (isActive()) execute(runnable)
    } catch (_: Exception) {
    }
}

fun ExecutorService.shutdownAndAwait(timeout: Long = 100L) {
    shutdown()
    try {
        if (!awaitTermination(timeout, TimeUnit.MILLISECONDS)) {
            Logger.debug("Timeout elapsed before termination. timeout: $timeout ms")
        }
    } catch (e: InterruptedException) {
        Logger.error(e)
    }
}

/**
 * Returns the tasks that were queued but never started, as shutdownNow reports them, even when the
 * wait times out.
 */
fun ExecutorService.shutdownNowAndAwait(timeout: Long = 100L): List<Runnable> {
    val result = shutdownNow()
    try {
        if (!awaitTermination(timeout, TimeUnit.MILLISECONDS)) {
            Logger.debug("Timeout elapsed before termination. timeout: $timeout ms")
        }
    } catch (e: InterruptedException) {
        Logger.error(e)
    }
    return result
}

fun <T> TaskExecutor.submitSafely(task: Callable<T>): Future<T>? {
    return try {
        if (isActive()) submit(task) else null
    } catch (e: Exception) {
        null
    }
}

fun <T> ExecutorService.submitIfActive(task: Callable<T>): Future<T>? {
    return try {
        if (isActive()) submit(task) else null
    } catch (e: Exception) {
        null
    }
}

/**
 * With no executor, or when submission is refused, the task runs on the calling thread and null is
 * returned, so a null result means the work has already finished. Exceptions from that inline call
 * propagate to the caller.
 */
fun <T> ExecutorService?.submitOrRunInline(task: Callable<T>): Future<T>? {
    if (this == null) {
        task.call()
        return null
    }
    val future = try {
        if (isActive()) submit(task) else null
    } catch (e: Exception) {
        null
    }
    if (future == null) task.call()
    return future
}

/**
 * Calling shutdown() right after submit still lets the submitted call run to completion. It only
 * stops this throwaway executor from taking more work, so its thread can exit.
 */
fun <T> ExecutorFactory.submitOnNewThread(threadNamePrefix: String, call: Callable<T>): Future<T> {
    val executorService = newSingleThreadExecutor(threadNamePrefix)
    return executorService.submit(call).also {
        executorService.shutdown()
    }
}

/**
 * A future that is already done with this value (for a caller that answers without queueing).
 */
fun <T> T.toCompletedFuture(): Future<T> = java.util.concurrent.CompletableFuture.completedFuture(this)
