package com.alvotia.internal

import android.app.KeyguardManager
import android.content.Context
import android.content.IntentFilter
import android.net.wifi.WifiManager
import android.provider.Settings

/**
 * The SDK's wifi scan source (SdkBootstrap's wifiScanner, built like its sibling PermissionScheduler).
 * WifiScanner subscribes and starts scans, WifiStateReceiver runs DetachListenersAction on scan
 * results or wifi off, DhcpInfoCollector reads [wifiManager], InfoRequestHandler the two wifi flags.
 */
internal class DeviceSettings(
    @JvmField val context: Context,
    @JvmField val scope: Dispatcher3,
    private val errorReporter: ErrorReporter2,
    private val connectivity: LocationProviderManager,
    private val featureGate: LocationPermissionChecker,
    private val permissions: PermissionChecker,
    clock: NetworkTimeClock,
) : Scheduler {
    @JvmField var state: SdkInitializer = StartupState.INSTANCE
    @JvmField val wifiManager: WifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    private val scanMapper = WifiScanMapper(clock)

    /** One-shot callbacks of startListening: answered once with the next results. */
    val listeners: MutableSet<ListCallback2> = LinkedHashSet()

    /** Subscribers: answered with every result until they unsubscribe. */
    val pending: MutableSet<ListCallback2> = LinkedHashSet()
    var registered: Boolean = false
    val receiver = WifiStateReceiver(scope, DetachListenersAction(this))

    val primaryFlag: Boolean? get() = runCatching { wifiManager.isWifiEnabled }.getOrNull()
    val secondaryFlag: Boolean? get() = runCatching { wifiManager.isScanAlwaysAvailable }.getOrNull()

    /** Whether the device has a secure lock screen (SignalCollector's first signal, with [isDebugEnabled]). */
    fun isSecure(): Boolean =
        runCatching { (context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).isKeyguardSecure }.getOrDefault(false)

    /** Whether USB debugging is on. */
    fun isDebugEnabled(): Boolean =
        runCatching { Settings.Global.getInt(context.contentResolver, Settings.Global.ADB_ENABLED, 0) != 0 }.getOrDefault(false)

    override fun getScope(): Dispatcher3 = scope

    override fun getState(): SdkInitializer = state

    override fun start2() {
        state = IdleState3.INSTANCE
    }

    override fun stop2() {
        state = DefaultInstance.INSTANCE
    }

    override fun submit(command: Command) {
        DelayedTaskGuard.runNow(this) {
            listeners.clear()
            pending.clear()
            unregisterIfIdle()
            state = EmptyState.INSTANCE
            command.invoke()
        }
    }

    /** The last scan results, or null without location access. */
    fun snapshot(): List<ConfigSnapshot>? {
        if (!(featureGate.hasBackgroundLocationPermission() && connectivity.isLocationEnabled())) return null
        return try {
            val connection = wifiManager.connectionInfo?.let { WifiInfoMapper.mapWifiInfo(it) }
            scanMapper.toSnapshots(wifiManager.scanResults, connection)
        } catch (t: Throwable) {
            errorReporter.reportError(t, false)
            null
        }
    }

    fun cachedScans(): List<ConfigSnapshot>? = snapshot()

    fun subscribe(callback: (List<ConfigSnapshot>) -> Unit) {
        pending.add(ScanCallback(callback))
        register()
    }

    fun unsubscribe(callback: (List<ConfigSnapshot>) -> Unit) {
        pending.remove(ScanCallback(callback))
        unregisterIfIdle()
    }

    /** Starts a scan; [callback] gets its results once. False when no scan could start. */
    @Suppress("DEPRECATION")
    fun startListening(callback: (List<ConfigSnapshot>?) -> Unit): Boolean {
        if (!permissions.hasPermission("android.permission.CHANGE_WIFI_STATE") || !wifiManager.isWifiEnabled) return false
        listeners.add(ScanCallback(callback))
        register()
        return wifiManager.startScan()
    }

    private fun register() {
        if (!registered) {
            val filter = IntentFilter()
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
            filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
            ReceiverCompat.registerReceiverCompat(context, receiver, filter, scope.handler)
            registered = true
        }
    }

    private fun unregisterIfIdle() {
        if (listeners.isEmpty() && pending.isEmpty() && registered) {
            context.unregisterReceiver(receiver)
            registered = false
        }
    }

    /** A callback of WifiScanner as the receiver's ListCallback2; equal when the callback is. */
    private data class ScanCallback(val callback: (List<ConfigSnapshot>) -> Unit) : ListCallback2 {
        @Suppress("UNCHECKED_CAST")
        override fun onListReady(items2: List<*>?) = callback(items2 as List<ConfigSnapshot>? ?: emptyList())
    }
}
