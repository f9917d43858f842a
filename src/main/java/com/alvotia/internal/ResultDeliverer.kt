/*
 * Turns a location result into a callback delivery. Each result is posted to the task dispatcher's
 * handler, and there it is sorted into onSuccess or onFailure. The state fields on the two timeout
 * tasks act as guards that are moved from 0 to 3 with compareAndSet.
 */
package com.alvotia.internal

class ResultDeliverer(
    private val state: ConnectionTask,
    private val onSuccess: (Any?) -> Unit,
    private val onFailure: (Any?) -> Unit,
) : (Result<LocationSnapshot?>) -> Unit {

    override fun invoke(result: Result<LocationSnapshot?>) = onResult(result)

    fun onResult(result: Result<LocationSnapshot?>) {
        state.dispatcher.postOnHandler {
            deliverResult(result, state, onSuccess, onFailure)
        }
    }

    private companion object {
        fun deliverResult(
            result: Result<LocationSnapshot?>,
            fetcher: ConnectionTask,
            onSuccess: (Any?) -> Unit,
            onFailure: (Any?) -> Unit,
        ) {
            result.exceptionOrNull()?.let { error ->
                // Only the call that moves the guard from 0 to 3 reports the error.
                if (fetcher.timeoutTask?.state?.compareAndSet(0, 3) == true) {
                    fetcher.shortTimeoutTask?.state?.compareAndSet(0, 3)
                    onFailure(Result.failure<Any?>(error))
                }
                return
            }

            val snapshot = result.getOrNull()
            val guard = fetcher.timeoutTask
            // Returns without any callback when there is no timeout task or its guard already
            // reads 2.
            if (guard == null || guard.state.get() == 2) return

            // The short guard is claimed on every non-error path before the case is chosen.
            fetcher.shortTimeoutTask?.state?.compareAndSet(0, 3)
            // A null snapshot fails with code 3. A mock location or an inactive task fails with
            // code 2 and still carries the snapshot. Otherwise the snapshot becomes lastLocation,
            // goes unwrapped to onSuccess, and is scheduled for retry with onFailure. onFailure
            // always receives a Result.
            when {
                snapshot == null -> {
                    fetcher.timeoutTask?.state?.compareAndSet(0, 3)
                    onFailure(Result.success(ConnectionTask.buildResult(null, 3)))
                }
                snapshot.isMockLocation -> {
                    fetcher.timeoutTask?.state?.compareAndSet(0, 3)
                    onFailure(Result.success(ConnectionTask.buildResult(snapshot, 2)))
                }
                !fetcher.active -> {
                    fetcher.timeoutTask?.state?.compareAndSet(0, 3)
                    onFailure(Result.success(ConnectionTask.buildResult(snapshot, 2)))
                }
                else -> {
                    fetcher.lastLocation = snapshot
                    onSuccess(ConnectionTask.buildResult(snapshot, 2))
                    val callback = RetryCallback(fetcher, onFailure)
                    fetcher.retryScheduler.schedule(target = snapshot, callback = callback)
                }
            }
        }
    }
}
