/*
 * Receives a TriggerKey and, through DelayedTaskGuard.runDelayed, later has the SessionReporter
 * send an event carrying that key's trigger. Both invoke and dispatch take this path, and forward
 * does the sending.
 */
package com.alvotia.internal

internal class ForwardingAction(private val target: SessionReporter) : (TriggerKey) -> Unit {

    override fun invoke(event: TriggerKey) {
        dispatch(event)
    }

    fun dispatch(event: TriggerKey) {
        val reporter = target
        DelayedTaskGuard.runDelayed(reporter) { ForwardingAction.forward(reporter, event) }
    }

    companion object {
        fun forward(reporter: SessionReporter, event: TriggerKey) {
            val record = SessionReporter.queueName
            val trigger = event.trigger

            reporter.sendEvent(
                trigger = trigger,
            )
        }
    }
}
