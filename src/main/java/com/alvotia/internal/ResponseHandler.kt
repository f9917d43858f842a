/*
 * Applies the result of a ThrottledFetcher request. A response with a payload is handled inside
 * DelayedTaskGuard.runNow, which updates the fetcher, notifies its pending tasks, records a
 * DeviceResult and passes ThrottledFetcher.ACTION_NAME to the callback. A null response or payload
 * only enqueues that action name, and only when a callback exists.
 */
package com.alvotia.internal

import android.os.SystemClock

internal class ResponseHandler(
    val state: ThrottledFetcher,
    val callback: CompletionCallback?
) : (TimedRecord3?) -> Unit {
    override fun invoke(rawResponse: TimedRecord3?) {
        if (rawResponse != null) {
            val payload = rawResponse.payload
            if (payload != null) {
                val localState = state
                val localCallback = callback
                DelayedTaskGuard.runNow(localState) {
                    // isRunning is cleared and the payload stored before the loop, so each
                    // ConfigCallback reads the new settings.
                    localState.isRunning = false
                    localState.settings.value.set(payload)
                    val iterator = localState.pendingTasks.iterator()
                    while (iterator.hasNext()) {
                        val task = iterator.next() as ConfigCallback
                        task.onConfigLoaded(localState.settings)
                    }
                    // A missing startTime becomes 0; elapsedRealtime counts milliseconds since
                    // boot.
                    val record = DeviceResult(payload, SystemClock.elapsedRealtime(), rawResponse.startTime ?: 0L)
                    ServiceLocator.eventSender.putJson(ApiKeyHolder.apiKey, record, ResultToJsonConverter)
                    if (localCallback != null) {
                        localCallback(ThrottledFetcher.ACTION_NAME)
                    }
                }
                return
            }
        }
        if (callback != null) {
            CompletionCallback.enqueue(ThrottledFetcher.ACTION_NAME)
        }
    }
}
