/*
 * Reacts to a SessionReporter timeout check: true bumps the failed counter and dispatches a reset,
 * while false, unless the reporter is finalized, uploads an empty ready state and restarts the
 * poll trace.
 */
package com.alvotia.internal

internal class TimeoutStepFunction internal constructor(
    private val receiver: SessionReporter
) : (Boolean) -> Unit {

    override fun invoke(p1: Boolean) {
        if (p1) {
            // Count the timed-out attempt before resetting the state.
            ServiceLocator.eventSender.run {
                val key = SessionReporter.failedKey
                // A missing count counts as 0, so the first timeout stores 1.
                putValue(key, (getLong(key) ?: 0L) + 1L)
            }
            receiver.dispatch(AdapterState.INSTANCE, StateResetAction(receiver))
        } else if (!receiver.finalized) {
            receiver.upload(ReadyState.INSTANCE, emptyList())
            with(receiver) {
                traceSlotLastStart = TraceRecorder.startTrace(SessionReporter.pollIntervalKey)
            }
        }
    }
}
