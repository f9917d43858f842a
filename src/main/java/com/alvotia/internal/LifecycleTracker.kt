/*
 * Watches for changes in location permission while process lifecycle callbacks fire. start2 adds
 * the shared refreshRunnable to ProcessLifecycleTracker's listeners, and each callback schedules a
 * delayed check. That check stores the current permission under TAG and posts a trigger event.
 * submit removes the same runnable before it runs its command, and state records the phase.
 */
package com.alvotia.internal

internal class LifecycleTracker(
    private val scheduler: Dispatcher3,
    private val eventSink: EventBus,
    private val permissionChecker: LocationPermissionChecker,
) : Scheduler {
    private var state: SdkInitializer = StartupState.INSTANCE
    private val refreshRunnable = VoidCallback { scheduleRefresh() }

    fun scheduleRefresh() {
        DelayedTaskGuard.runDelayed(this) { updateStoredFlag(this) }
    }

    override fun getScope(): Dispatcher3 = scheduler

    override fun getState(): SdkInitializer = state

    override fun start2() {
        state = IdleState3.INSTANCE
        DelayedTaskGuard.runNow(this) { register(this) }
    }

    override fun stop2() {
        state = DefaultInstance.INSTANCE
    }

    override fun submit(command: Command) {
        DelayedTaskGuard.runNow(this) {
            ProcessLifecycleTracker.listeners.remove(refreshRunnable)
            state = EmptyState.INSTANCE
            command.invoke()
        }
    }

    companion object {
        val TAG = StringTable.permissionStateKey.value as String

        fun register(lx: LifecycleTracker) {
            ProcessLifecycleTracker.listeners.add(lx.refreshRunnable)
        }

        fun updateStoredFlag(lx: LifecycleTracker) {
            val z = lx.permissionChecker.hasLocationPermission()
            val d = ServiceLocator.eventSender
            val s = TAG
            // The trigger is posted only when the stored flag and the current permission differ,
            // so repeated callbacks with no change emit nothing.
            if (d.getBoolean(s) != z) {
                d.putValue(s, z)
                lx.eventSink.post(TriggerKey(DefaultPlatformKeys.INSTANCE))
            }
        }
    }

}
