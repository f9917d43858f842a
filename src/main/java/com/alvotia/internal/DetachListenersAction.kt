/*
 * Delivers the manager's snapshot to listeners and pending entries, clears only the listeners,
 * then may unregister the receiver.
 */
package com.alvotia.internal

internal class DetachListenersAction(private val manager: DeviceSettings) : () -> Unit {
    override fun invoke() {
        val categories = manager.snapshot()
        manager.listeners.forEach { it.onListReady(categories) }
        manager.pending.forEach { it.onListReady(categories) }
        manager.listeners.clear()
        // Pending entries are left in place, so while any remain the receiver stays registered.
        if (manager.pending.isEmpty() && manager.registered) {
            manager.context.unregisterReceiver(manager.receiver)
            manager.registered = false
        }
    }
}
