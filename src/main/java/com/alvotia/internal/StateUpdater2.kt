/*
 * Through DelayedTaskGuard.runNow with the owner, records an event's state code in
 * ServiceLocator.eventSender under PollingTask.prefKey.
 */
package com.alvotia.internal

internal class StateUpdater2(private val owner: PollingTask) : Function1<Event, Unit> {
    override fun invoke(event: Event) {
        DelayedTaskGuard.runNow(this.owner) { applyState(this.owner, event) }
    }

    companion object {
        fun applyState(owner: PollingTask, event: Event) {
            val store = ServiceLocator.eventSender
            val storedCode: Int? = store.getInt(PollingTask.prefKey)
            // no stored code counts as 0
            val code: Int = storedCode ?: 0
            // a stored code of 1 is never overwritten
            if (code != 1) {
                // Example: a stored 2 or no stored value is replaced by the event's state code.
                store.putValue(PollingTask.prefKey, event.state.code)
            }
            if (event.state == SdkStateStarting.INSTANCE) {
                FlagHolder.ENABLED.get()
                return
            }
            FlagHolder.ENABLED.get()
        }
    }
}
