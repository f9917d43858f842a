package com.alvotia.internal

import com.alvotia.Callback
import com.alvotia.Alvotia
import kotlin.jvm.functions.Function0

/**
 * Requests a token asynchronously: schedules a timeout that reports to [callback], then runs the
 * request on the Alvotia thread.
 */
internal class TimeoutRequestScheduler(
    private val timeoutMillis: Long?,
    private val callback: Callback,
) : Function0<Unit> {

    override fun invoke() {
        val trace = TraceRecorder.startTrace("async_request_token")
        val manager = Alvotia
        val timeoutCallback = manager.scheduleTimeout(timeoutMillis, SessionResultCallbackRunner(callback, trace))
        val task = TokenRequestTask(timeoutCallback, callback, trace)
        manager.runOnAlvotiaThread(task)
    }
}
