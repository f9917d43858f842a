/*
 * On each event, unless the owner's state is EmptyState, calls every queued callback with its map
 * key and then empties every queue.
 */
package com.alvotia.internal

internal class ListenerMapNotifier(
    private val owner: SyncScheduler,
) : (Event) -> Unit {

    override fun invoke(event: Event) {
        if (owner.state !is EmptyState) {
            for ((key, value) in owner.pendingTasks) {
                for (task in value as List<DeferredCallbackQueue>) {
                    task(key as String)
                }
            }
            // Clearing runs as a second pass after all callbacks have run, so no list is modified
            // while it is being iterated.
            for ((_, value) in owner.pendingTasks) {
                (value as MutableList<*>).clear()
            }
        }
    }
}
