/*
 * Keeps a stored READ_PHONE_STATE grant flag and a stored permission status up to date, and posts
 * TriggerKey events when a status change matches the notify flags in prefs. Public methods hand
 * their work to DelayedTaskGuard, and the companion functions carry out each step on the manager
 * passed in. Scheduler statuses reach evaluateStatus through observer. stopAction, kept in
 * ProcessLifecycleTracker.listeners, re-runs the permission check. The active flag decides whether
 * observer is registered with the scheduler.
 */
package com.alvotia.internal

import org.json.JSONObject

/**
 * Tracks the `READ_PHONE_STATE` permission and the stored permission status,
 * and posts triggers when the status changes.
 */
internal class PhoneStatePermissionManager(
    private val scope: Dispatcher3,
    private val eventSink: EventBus,
    private val prefs: ConfigHolder2,
    private val deviceState: LevelSelector,
    private val scheduler: PermissionScheduler,
    private val permissionProbe: PermissionChecker,
    private val flags: ConfigRepository,
) : Scheduler, SessionController {

    /**
     * Lifecycle marker: it becomes IdleState3 after start2, DefaultInstance after stop2, and
     * EmptyState once submit tears everything down.
     */
    @JvmField var state: SdkInitializer = StartupState.INSTANCE

    override fun getState(): SdkInitializer = state
    /**
     * Captured from isActive() at construction. After that only setPaused changes it, not the
     * flags.
     */
    private var active: Boolean = isActive()
    /**
     * A single shared instance, so removeListener gets the same reference that addListener
     * registered.
     */
    private val observer: ResultCallback = ResultCallback { status -> handleStatus(this, status) }
    private val stopAction: VoidCallback = VoidCallback { recheck(this) }

    override fun isActive(): Boolean =
        flags.isEnabled(phoneStateRequestedKey) || flags.isEnabled(phoneStateDeniedKey)

    override fun isPaused(): Boolean = active

    override fun getScope(): Dispatcher3 = scope

    override fun stop2() {
        state = DefaultInstance.INSTANCE
    }

    override fun start2() {
        state = IdleState3.INSTANCE
        DelayedTaskGuard.runNow(this) { startListening(this) }
    }

    override fun start() { DelayedTaskGuard.runNow(this) { releaseListener(this) } }

    override fun stop() { DelayedTaskGuard.runNow(this) { stopListening(this) } }

    override fun reset() = StateUtils.refresh(this)

    fun checkPermission() = DelayedTaskGuard.runDelayed(this) { checkPhoneStatePermission(this) }

    override fun onConfigLoaded(config: ConfigHolder2) = StateUtils.postUpdate(this)

    override fun setPaused(paused: Boolean) {
        active = paused
    }

    override fun submit(command: Command) {
        DelayedTaskGuard.runNow(this) { stopAndRun(this, command) }
    }

    fun onStatus(status: BaseIndexed) = DelayedTaskGuard.runNow(this) { evaluateStatus(status, this) }

    companion object {
        val permissionStatusKey: String = StringTable.permissionStatus.value as String
        val phoneStatePermissionKey: String = StringTable.phoneStatePermission.value as String
        val promptEnabledKey: String = StringTable.promptEnabled.value as String
        val deniedNotifyKey: String = StringTable.deniedNotify.value as String
        val grantedNotifyKey: String = StringTable.grantedNotify.value as String
        val phoneStateRequestedKey: String = StringTable.phoneStateRequested.value as String
        val phoneStateDeniedKey: String = StringTable.phoneStateDenied.value as String

        /**
         * A missing stored value gives null. Any exception while reading or mapping deletes the
         * stored key and also gives null, so a bad entry is dropped instead of rethrown.
         */
        fun readStoredStatus(): BaseIndexed? = kotlin.runCatching {
            ServiceLocator.eventSender.getInt(permissionStatusKey)?.let { SignalMapper.fromValue(it) }
        }.getOrElse {
            ServiceLocator.eventSender.remove(permissionStatusKey)
            null
        }

        /**
         * The observer is added only when active, but stopAction is always added, so rechecks run
         * either way.
         */
        fun startListening(manager: PhoneStatePermissionManager) {
            if (manager.active) {
                manager.scheduler.addListener(manager.observer)
            }
            ProcessLifecycleTracker.listeners.add(manager.stopAction)
        }

        fun recheck(manager: PhoneStatePermissionManager) {
            manager.checkPermission()
        }

        fun stopListening(manager: PhoneStatePermissionManager) {
            manager.scheduler.addListener(manager.observer)
        }

        fun releaseListener(manager: PhoneStatePermissionManager) {
            manager.scheduler.removeListener(manager.observer)
        }

        /**
         * Undoes startListening under the same active check, then sets EmptyState before the
         * command runs.
         */
        fun stopAndRun(manager: PhoneStatePermissionManager, function: () -> Unit) {
            if (manager.active) {
                manager.scheduler.removeListener(manager.observer)
            }
            ProcessLifecycleTracker.listeners.remove(manager.stopAction)
            manager.state = EmptyState.INSTANCE
            function()
        }

        fun checkPhoneStatePermission(manager: PhoneStatePermissionManager) {
            val granted = manager.permissionProbe.hasPermission("android.permission.READ_PHONE_STATE")
            val store = ServiceLocator.eventSender
            // Acts only when the live grant differs from the stored flag. For example, stored
            // false and now granted stores true and, if active, registers the observer; the
            // reverse case unregisters it.
            if (store.getBoolean(phoneStatePermissionKey) != granted) {
                store.putValue(phoneStatePermissionKey, granted)
                if (granted && manager.active) {
                    manager.scheduler.addListener(manager.observer)
                } else if (!granted && manager.active) {
                    manager.scheduler.removeListener(manager.observer)
                }
            }
        }

        fun handleStatus(manager: PhoneStatePermissionManager, status: BaseIndexed) = manager.onStatus(status)

        fun evaluateStatus(
            status: BaseIndexed,
            manager: PhoneStatePermissionManager,
        ) {
            val current = readStoredStatus()
            // The notify logic runs only when the previous status is missing or DENIED, or the new
            // one is DENIED. Both branches store status.index.
            if (current == null || current == DENIED || status == DENIED) {
                val optBoolean = (manager.prefs.value.get() as JSONObject).optBoolean(promptEnabledKey, true)
                // Skipped when the level equals DefaultNamedTask and promptEnabled (default true)
                // is on.
                if (manager.deviceState.selectLevel() != DefaultNamedTask.INSTANCE || !optBoolean) {
                    if ((manager.prefs.value.get() as JSONObject).optBoolean(deniedNotifyKey, false) &&
                        status == DENIED
                    ) {
                        manager.eventSink.post(TriggerKey(NamedTaskSingletonB.INSTANCE))
                    } else {
                        // Still the previous status, because the new one is stored only afterward.
                        // For example, a move from DENIED to a non-DENIED status with
                        // grantedNotify on posts EventTypeD.
                        val status3 = readStoredStatus()
                        if ((manager.prefs.value.get() as JSONObject).optBoolean(grantedNotifyKey, false)) {
                            if (status3 == DENIED && status != DENIED) {
                                manager.eventSink.post(TriggerKey(EventTypeD.INSTANCE))
                            }
                        }
                    }
                }
                ServiceLocator.eventSender.putValue(permissionStatusKey, status.index)
            } else {
                ServiceLocator.eventSender.putValue(permissionStatusKey, status.index)
            }
        }
    }
}
