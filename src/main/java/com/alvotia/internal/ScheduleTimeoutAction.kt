package com.alvotia.internal

import com.alvotia.Callback
import com.alvotia.Alvotia

/**
 * Schedules an asynchronous token request with a timeout.
 *
 * This action starts a trace, schedules a timeout task for the callback
 * and then runs a request token task on the Alvotia thread.
 *
 * @param ms The timeout passed to Alvotia.scheduleTimeout.
 * @param callback The callback handed to the timeout and request tasks.
 */
internal class ScheduleTimeoutAction(
    private val ms: Long?,
    private val callback: Callback
) : () -> Unit {

    override fun invoke() {
        val cbId = TraceRecorder.startTrace("async_request_token")

        val expiry = Alvotia.scheduleTimeout(
            timeout = ms,
            task = TimeoutTokenTask(
                callback = callback,
                requestId = cbId
            )
        )

        Alvotia.runOnAlvotiaThread(
            task = TokenRequestTask2(
                originalCallback = expiry,
                callback = callback,
                requestId = cbId
            )
        )
    }
}
