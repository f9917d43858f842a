/*
 * Keeps the last phone state index and a bounded history of state entries in the store behind
 * ServiceLocator.eventSender. The lifecycle calls run inside DelayedTaskGuard.runNow, where they
 * add or remove refreshTask as a PermissionScheduler listener, and each status it receives is
 * written by appendState. Callers read back through requestLastState and requestEntries, which
 * need READ_PHONE_STATE. They report a SchedulingFailedException when runNow does not run the
 * block. The history is stored as a JSON object whose array sits under serializer.label, and
 * reading it back clears the stored entries.
 */
package com.alvotia.internal

import android.Manifest
import org.json.JSONArray
import org.json.JSONObject

internal class PhoneStateCache(
    host: Dispatcher3,
    networkTimeClock: NetworkTimeClock,
    scheduler: PermissionScheduler,
    permissionChecker: PermissionChecker,
    deviceInfoProvider: LevelSelector,
    settings: ConfigHolder2,
    flagStore: ConfigRepository
) : Scheduler,
    SessionController,
    ConfigCallback {

    private val host: Dispatcher3 = host
    private val scheduler: PermissionScheduler = scheduler
    private val permissionChecker: PermissionChecker = permissionChecker
    private val deviceInfoProvider: LevelSelector = deviceInfoProvider
    private val settings: ConfigHolder2 = settings
    private val flagStore: ConfigRepository = flagStore
    /**
     * Replaced by start2, stop2 and runDetached; getState returns whichever value was set last.
     */
    private var state: SdkInitializer = StartupState.INSTANCE
    /**
     * Must stay below flagStore, because isActive reads flagStore while the object is still being
     * built and would find it unassigned if this line came first.
     */
    private var enabled: Boolean = isActive()
    /**
     * first turns a CacheKey into JSON, second turns a JSON object back into one, and label is the
     * field name of the array inside the stored history object.
     */
    private val serializer =
        NamedFunctionPair<Nothing>(
            OpaqueEventToJsonMapper,
            CacheKeyJsonParser,
            CACHE_KEY
        )

    /**
     * A single instance is kept so that removeListener matches the listener addListener
     * registered; each delivered status goes through recordStateAsync.
     */
    private val refreshTask: ResultCallback = ResultCallback { status ->
        recordStateAsync(status)
    }

    override fun start() {
        DelayedTaskGuard.runNow(this) {
            unschedule()
        }
    }

    override fun stop() {
        DelayedTaskGuard.runNow(this) {
            scheduleRefresh()
        }
    }

    /**
     * The state is assigned before the guarded block, so it changes even if runNow does not run
     * the block.
     */
    override fun start2() {
        state = IdleState3.INSTANCE
        DelayedTaskGuard.runNow(this) {
            scheduleIfEnabled()
        }
    }

    override fun stop2() {
        state = DefaultInstance.INSTANCE
    }

    override fun submit(command: Command) {
        DelayedTaskGuard.runNow(this) {
            runDetached(command)
        }
    }

    override fun getState(): SdkInitializer = state

    override fun getScope(): Dispatcher3 = host

    override fun reset() = StateUtils.refresh(this)

    override fun onConfigLoaded(config: ConfigHolder2) = StateUtils.postUpdate(this)

    /**
     * The flag set here decides whether start2 registers refreshTask and whether runDetached
     * removes it.
     */
    override fun setPaused(value: Boolean) {
        enabled = value
    }

    override fun isPaused(): Boolean = enabled

    /**
     * True when either stored key is enabled in flagStore; it also supplies the initial value of
     * enabled.
     */
    override fun isActive(): Boolean =
        flagStore.isEnabled(STATE_KEY) || flagStore.isEnabled(CACHE_KEY)

    fun requestLastState(callback: StateResultCallback) {
        // When runNow returns false the block has not run, so the callback still receives a result
        // in the form of a SchedulingFailedException.
        if (!DelayedTaskGuard.runNow(this) { provideState(callback) }) {
            callback(Result.failure(SchedulingFailedException(STATE_KEY)))
        }
    }

    fun requestEntries(callback: EntriesResultCallback) {
        if (!DelayedTaskGuard.runNow(this) { provideEntries(callback) }) {
            callback(Result.failure(SchedulingFailedException(CACHE_KEY)))
        }
    }

    private fun scheduleIfEnabled() {
        if (enabled) {
            scheduler.addListener(refreshTask)
        }
    }

    private fun unschedule() {
        scheduler.removeListener(refreshTask)
    }

    private fun scheduleRefresh() {
        scheduler.addListener(refreshTask)
    }

    /**
     * The listener is removed only while enabled; when enabled is false, a listener added by stop
     * stays registered even though the state becomes EmptyState.
     */
    private fun runDetached(block: () -> Unit) {
        if (enabled) {
            scheduler.removeListener(refreshTask)
        }
        state = EmptyState.INSTANCE
        block()
    }

    /**
     * appendState runs only when runNow runs its block, so a status that arrives while the guard
     * declines is not stored.
     */
    private fun recordStateAsync(state: BaseIndexed) {
        DelayedTaskGuard.runNow(this) {
            appendState(state)
        }
    }

    private fun provideState(k: (Result<BaseIndexed?>) -> Unit) {
        // The permission is checked on every call rather than cached, so a revoked permission
        // produces MissingPermissionException on the next request.
        if (permissionChecker.hasPermission(Manifest.permission.READ_PHONE_STATE)) {
            k(Result.success(readLastState()))
        } else {
            k(Result.failure(MissingPermissionException(STATE_KEY)))
        }
    }

    private fun provideEntries(k: (Result<List<CacheKey>>) -> Unit) {
        if (permissionChecker.hasPermission(Manifest.permission.READ_PHONE_STATE)) {
            // Entries are read and passed to k before the store is overwritten, so if k throws,
            // the history stays stored.
            val entries = readEntries()
            k(Result.success(entries))
            // Delivered entries are replaced by an empty list.
            val emptyEntries = JSONArray().apply {
                emptyList<CacheKey>().forEach { put(serializer.first(it)) }
            }
            ServiceLocator.eventSender.putValue(
                CACHE_KEY,
                JSONObject().put(serializer.label, emptyEntries)?.toString()
            )
        } else {
            k(Result.failure(MissingPermissionException(CACHE_KEY)))
        }
    }

    private fun appendState(state: BaseIndexed) {
        val lastState = readLastState()
        // A history entry is only added for the first state or when a denied state is involved.
        if (lastState == null ||
            lastState == FeatureC.denied ||
            state == FeatureC.denied
        ) {
            val cacheKeyList = readEntries().toMutableList().apply {
                // Each entry records the state's index, the current wall-clock time in
                // milliseconds and the tag of the level that deviceInfoProvider selects.
                add(CacheKey(state.index, System.currentTimeMillis(), deviceInfoProvider.selectLevel().tag))
                // With the default limit of 10 and 10 stored entries, adding one gives 11 > 10, so
                // the oldest entry at index 0 is dropped. Only one entry is removed per call, so
                // if the limit drops from 10 to 5 the list stays at 10 rather than shrinking.
                if (size > settings.value.get()
                        .optInt(MAX_ENTRIES_KEY, 10)
                ) {
                    removeAt(0)
                }
            }.map { serializer.first(it) }.run {
                JSONArray().apply {
                    forEach { put(it) }
                }
            }.run {
                JSONObject().put(
                    serializer.label,
                    this
                )
            }

            // Both branches store the new index under STATE_KEY, so the next appendState compares
            // against this state.
            ServiceLocator.eventSender.putValue(CACHE_KEY, cacheKeyList?.toString())
            ServiceLocator.eventSender.putValue(STATE_KEY, state.index)
        } else {
            ServiceLocator.eventSender.putValue(STATE_KEY, state.index)
        }
    }

    private fun readEntries(): List<CacheKey> =
        runCatching {
            ServiceLocator.eventSender
                .getString(CACHE_KEY)
                ?.let { JSONObject(it).optJSONArray(serializer.label) }
                ?.let { json ->
                    (0 until json.length()).map { serializer.second(json.getJSONObject(it)) as CacheKey }
                }
                .orEmpty()
        }.getOrElse {
            // Removing the unreadable history means the next appendState starts a new list from a
            // single entry.
            ServiceLocator.eventSender.remove(CACHE_KEY)
            emptyList()
        }

    /**
     * null covers both a missing value and an unreadable one, and appendState treats either as a
     * first state and adds a history entry.
     */
    private fun readLastState(): BaseIndexed? =
        runCatching {
            ServiceLocator.eventSender
                .getInt(STATE_KEY)
                ?.let {
                    SignalMapper.fromValue(it)
                }
        }.getOrElse {
            ServiceLocator.eventSender.remove(STATE_KEY)
            null
        }

    /**
     * STATE_KEY and CACHE_KEY serve as store keys and also label the failure exceptions sent to
     * callers.
     */
    companion object {
        private val MAX_ENTRIES_KEY =
            StringTable.maxEntries.value

        private val STATE_KEY =
            StringTable.stateKey.value

        private val CACHE_KEY =
            StringTable.cacheKey.value
    }
}
