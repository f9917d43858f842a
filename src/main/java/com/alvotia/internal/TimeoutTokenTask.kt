/*
 * When run, reports a TIMEOUT status with an empty token to the callback, then discards the trace
 * for its request id.
 */
package com.alvotia.internal

import com.alvotia.Callback
import com.alvotia.RequestTokenStatus
import com.alvotia.RequestTokenWithStatus

class TimeoutTokenTask(
    private val callback: Callback,
    private val requestId: Int
) : () -> Unit {

    // Reports a timed-out token request and discards its trace.
    override fun invoke() {
        FlagHolder.ENABLED.get()
        callback.onCompleted(
            RequestTokenWithStatus("", RequestTokenStatus.TIMEOUT)
        )
        val scheduler = TraceRecorder.scheduler
        // This runs after the callback, so the trace is still present while the callback executes.
        TraceRecorder.discardTrace(requestId)
    }
}
