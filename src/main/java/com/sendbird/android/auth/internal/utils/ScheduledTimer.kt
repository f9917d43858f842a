package com.sendbird.android.auth.internal.utils

import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * A named timer of the chat SDK: once started, it runs its action with its data after the delay,
 * and again every period when it repeats, on its own thread, until it is stopped.
 */
class ScheduledTimer(
    name: String,
    private val delay: Long,
    private val period: Long,
    private val repeat: Boolean,
    private val action: (Any?) -> Unit,
    private val data: Any? = null,
) {
    // A one-shot timer: the action runs once, after the delay.
    constructor(name: String, delay: Long, action: (Any?) -> Unit) : this(name, delay, 0L, false, action)

    private val executor = ExecutorFactory.createScheduled(name)
    private var future: ScheduledFuture<*>? = null

    @Synchronized
    fun start() {
        if (future != null || executor.isShutdown) return
        val task = Runnable { action(data) }
        future = if (repeat) {
            executor.scheduleAtFixedRate(task, delay, period, TimeUnit.MILLISECONDS)
        } else {
            executor.schedule(task, delay, TimeUnit.MILLISECONDS)
        }
    }

    // A stopped timer does not start again.
    @Synchronized
    fun stop(mayInterruptIfRunning: Boolean) {
        future?.cancel(mayInterruptIfRunning)
        future = null
        executor.shutdown()
    }
}
