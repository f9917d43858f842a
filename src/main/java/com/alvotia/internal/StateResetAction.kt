/*
 * Resets a SessionReporter to a fresh, unstarted session. It clears the cache and the session
 * fields, and stores a new start time from the reporter's clock.
 */
package com.alvotia.internal

class StateResetAction(private val owner: SessionReporter) : Function0<Unit> {
    override fun invoke() {
        owner.batcher.listener?.started?.compareAndSet(false, true)
        owner.cache.entries.clear()
        owner.started = false
        owner.sessionId = null
        owner.finalized = false
        owner.pendingMatch = false
        owner.startedAtMillis = null
        owner.pendingTriggers.clear()
        // Triggers are replaced by the pending events, not merged, and the pending events are left
        // empty.
        owner.pendingTriggers.addAll(owner.pendingEvents)
        owner.pendingEvents.clear()
        ServiceLocator.eventSender.putValue(SessionReporter.startTimeKey, owner.clock.elapsedMillis())
        // A deferred restart is consumed once, so sendEvent(null) runs only after the reset is
        // complete.
        if (owner.pendingRestart) {
            owner.pendingRestart = false
            owner.sendEvent(null)
        }
    }
}
