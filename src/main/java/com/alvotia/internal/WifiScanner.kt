package com.alvotia.internal

import java.util.concurrent.TimeUnit
import kotlin.math.pow
import org.json.JSONArray
import org.json.JSONObject

internal class WifiScanner(
    @JvmField val scope: Dispatcher3,
    private val eventBus: EventBus,
    private val errorReporter: ErrorReporter2,
    migrationFlag: PlaceholderMarker,
    private val clock: NetworkTimeClock,
    private val settings: DeviceSettings,
    private val configHolder: ConfigHolder2,
    manager: EmptyHolder2,
    private val flagStore: ConfigRepository,
    private val featureFlag: FeatureFlag
) : Scheduler, SessionController {

    private var state: SdkInitializer = StartupState.INSTANCE
    private var scanEnabled: Boolean = false
    private val scanCallback: (Boolean) -> Unit = { gate -> onToggle(gate) }
    private val givenCallback: (List<ConfigSnapshot>) -> Unit = { value -> handleScansLater(value) }
    private val pairCodec = NamedFunctionPair<Any>(SessionEventMapper, JsonRecordParser, cacheKey)
    private var pendingCallback: ((Result<List<ConfigSnapshot>?>) -> Unit)? = null

    init {
        scanEnabled = isActive()
    }

    override fun stop2() {
        state = DefaultInstance.INSTANCE
    }

    fun performScan() {
        try {
            settings.cachedScans()?.let { saveScans(it) }
            settings.subscribe(givenCallback)
        } catch (throwable: Throwable) {
            errorReporter.reportError(throwable, false)
        }
    }

    override fun isActive(): Boolean {
        return flagStore.isEnabled(cacheKey) && featureFlag.isEnabled
    }

    override fun isPaused(): Boolean {
        return scanEnabled
    }

    fun startScan(): Boolean {
        return try {
            settings.startListening { scans -> deliverResultLater(scans) }
        } catch (throwable: Throwable) {
            errorReporter.reportError(throwable, false)
            false
        }
    }

    override fun setPaused(paused: Boolean) {
        this.scanEnabled = paused
    }

    override fun start() {
        DelayedTaskGuard.runNow(this) { detachScans() }
    }

    override fun stop() {
        DelayedTaskGuard.runNow(this) { performScan() }
    }

    override fun start2() {
        state = IdleState3.INSTANCE
        DelayedTaskGuard.runNow(this) { attachListener() }
    }

    override fun reset() {
        StateUtils.refresh(this)
    }

    fun loadCachedScans(): ArrayList<ConfigSnapshot>? {
        return try {
            val codec = pairCodec
            ServiceLocator.eventSender.getString(cacheKey)?.let {
                val array = JSONObject(it).optJSONArray(codec.label) ?: return null
                ArrayList<ConfigSnapshot>().apply {
                    val length = array.length()
                    for (i in 0 until length) {
                        add(codec.second.invoke(array.getJSONObject(i)) as ConfigSnapshot)
                    }
                }
            }
        } catch (throwable: Throwable) {
            ServiceLocator.eventSender.remove(cacheKey)
            null
        }
    }

    override fun getState(): SdkInitializer = state

    override fun getScope(): Dispatcher3 = scope

    private fun attachListener() {
        featureFlag.listeners.add(scanCallback)
        if (scanEnabled) performScan()
    }

    private fun detachScans() {
        try {
            settings.unsubscribe(givenCallback)
        } catch (e: Throwable) {
            errorReporter.reportError(e, false)
        }
    }

    private fun stopThen(function: Command) {
        if (scanEnabled) {
            try {
                settings.unsubscribe(givenCallback)
            } catch (e: Throwable) {
                errorReporter.reportError(e, false)
            }
        }
        featureFlag.listeners.remove(scanCallback)
        state = EmptyState.INSTANCE
        function.invoke()
    }

    private fun handleScansLater(list: List<ConfigSnapshot>?) {
        DelayedTaskGuard.runNow(this) { handleScans(list) }
    }

    private fun handleScans(list: List<ConfigSnapshot>?) {
        if (list != null) {
            val previousScans = loadCachedScans()
            if (saveScans(list)) {
                if (pendingCallback != null) {
                    val pending = pendingCallback!!
                    pending.invoke(Result.success(loadCachedScans()))
                    pendingCallback = null
                    return
                }
                if (((configHolder.value.get() as JSONObject).optBoolean(enabledKey, true))) {
                    if (previousScans != null && previousScans.isNotEmpty() && list.isNotEmpty()) {
                        val previousMainNetwork = previousScans.firstOrNull { it.enabled }
                        val currentMainNetwork = list.firstOrNull { it.enabled }
                        if (previousMainNetwork != null && currentMainNetwork != null) {
                            val previousMainNetworkKey = StringPair(previousMainNetwork.label, previousMainNetwork.name)
                            val currentMainNetworkKey = StringPair(currentMainNetwork.label, currentMainNetwork.name)
                            if ((previousMainNetwork.label != null || previousMainNetwork.name != null) &&
                                previousMainNetworkKey == currentMainNetworkKey) return
                        }
                        // Signal-weighted share of networks seen in both scans; connected networks count triple
                        val previousWeightedMap = previousScans.associate { network ->
                            val key = StringPair(network.label, network.name)
                            key to (2.0.pow(network.count / 10.0) * (if (network.enabled) 3 else 1))
                        }
                        val currentWeightedMap = list.associate { network ->
                            val key = StringPair(network.label, network.name)
                            key to (2.0.pow(network.count / 10.0) * (if (network.enabled) 3 else 1))
                        }
                        val intersectionSum = previousWeightedMap.filterKeys { currentWeightedMap.containsKey(it) }.values.sum() +
                            currentWeightedMap.filterKeys { previousWeightedMap.containsKey(it) }.values.sum()
                        val unionSum = previousWeightedMap.values.sum() + currentWeightedMap.values.sum()
                        val scanOverlapFraction = if (unionSum != 0.0) intersectionSum / unionSum else 0.0
                        if (scanOverlapFraction > 0.15) return
                    }
                    eventBus.post(TriggerKey(DefaultTag.INSTANCE))
                    return
                }
            }
        }
    }

    private fun handleRequest(callback: (Result<List<ConfigSnapshot>?>) -> Unit) {
        if (loadCachedScans() != null && !isStale(loadCachedScans()!!)) {
            callback(Result.success(loadCachedScans()))
            return
        }
        if (startScan()) {
            pendingCallback = callback
            return
        }
        callback(Result.failure(DataFetchException(cacheKey)))
    }

    private fun deliverResultLater(list: List<ConfigSnapshot>?) {
        DelayedTaskGuard.runNow(this) { deliverResult(list) }
    }

    private fun deliverResult(list: List<ConfigSnapshot>?) {
        val scans = if (saveScans(list)) loadCachedScans() else null
        pendingCallback?.invoke(Result.success(scans))
        pendingCallback = null
    }

    private fun onToggle(enabled: Boolean) {
        DelayedTaskGuard.runNow(this) { StateUtils.refresh(this) }
    }

    override fun onConfigLoaded(config: ConfigHolder2) {
        StateUtils.postUpdate(this)
    }

    fun requestScans(callback: ResultDispatcher3) {
        val resultCallback = callback
        if (!DelayedTaskGuard.runNow(this) { handleRequest { resultCallback(it.map { scans -> scans.orEmpty() }) } }) {
            callback(Result.failure(DataCollectionException(cacheKey)))
        }
    }

    override fun submit(command: Command) {
        DelayedTaskGuard.runNow(this) { stopThen(command) }
    }

    companion object {
        internal val cacheKey = StringTable.cacheKeyEntry.value as String

        internal val enabledKey = StringTable.enabledKeyEntry.value as String
        private val maxScanAgeMillis = TimeUnit.SECONDS.toMillis(10)
    }

    private fun isStale(scans: List<ConfigSnapshot>): Boolean {
        if (scans.isEmpty()) return true
        val element = scans.iterator()
        val timestamp: Long?
        if (!element.hasNext()) {
            timestamp = null
        } else {
            var latest = (element.next() as ConfigSnapshot).stamp
            while (element.hasNext()) {
                val next = (element.next() as ConfigSnapshot).stamp
                if (latest.compareTo(next) < 0) latest = next
            }
            timestamp = latest
        }
        return if (timestamp != null) System.currentTimeMillis() - timestamp > maxScanAgeMillis else true
    }

    private fun saveScans(list: List<ConfigSnapshot>?): Boolean {
        if (list == null || isStale(list)) return false
        val previous = loadCachedScans()
        if (previous != null && previous.isNotEmpty() && list.isNotEmpty() && previous.size == list.size) {
            if (previous.isEmpty()) return false
            if (previous.any { !list.contains(it) }) {
                val codec = pairCodec
                val array = JSONArray()
                for (item in list) {
                    array.put(codec.first.invoke(item))
                }
                val json = JSONObject().put(codec.label, array)
                val jsonString = json.toString()
                ServiceLocator.eventSender.putValue(cacheKey, jsonString)
                return true
            }
            return false
        }
        val codec = pairCodec
        val array = JSONArray()
        for (item in list) {
            array.put(codec.first.invoke(item))
        }
        val json = JSONObject().put(codec.label, array)
        val jsonString = json.toString()
        ServiceLocator.eventSender.putValue(cacheKey, jsonString)
        return true
    }
}
