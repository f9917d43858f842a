package com.alvotia.internal

internal class ListenerMapNotifier(
    private val owner: SyncScheduler,
) : (Event) -> Unit {

    override fun invoke(event: Event) {
        if (owner.state !is EmptyState) {
            for ((key, value) in owner.pendingTasks) {
                for (task in value) {
                    task(key)
                }
            }
            for ((_, value) in owner.pendingTasks) {
                value.clear()
            }
        }
    }
}
