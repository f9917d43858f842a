package com.alvotia.internal

/**
 * The final answer of ConnectionTask's request after a first good fix (ResultDeliverer schedules it): the best
 * fix seen by then, unless the timeout answered first (only the call that moves the guard from 0 to 3 delivers).
 */
internal class RetryCallback(
    private val task: ConnectionTask,
    private val onFailure: (Any?) -> Unit,
) : (LocationSnapshot) -> Unit {
    override fun invoke(target: LocationSnapshot) {
        if (task.timeoutTask?.state?.compareAndSet(0, 3) == true) {
            onFailure(Result.success(ConnectionTask.buildResult(task.lastLocation ?: target, 2)))
        }
    }
}
