/*
 * Holds optional suppliers for device, OS, network, storage, memory, battery, screen, language and
 * app-set details, each invoked on demand rather than stored as a value.
 */
package diagnostics

/**
 * Every supplier defaults to null, so a caller sets only what it can provide, and a reader must
 * treat null as unavailable. Data-class equality compares the function objects, not their results.
 */
data class PlatformContextRetriever(
    val osType: (() -> String)? = null,
    val osVersion: (() -> String)? = null,
    val deviceVendor: (() -> String)? = null,
    val deviceModel: (() -> String)? = null,
    val carrier: (() -> String)? = null,
    val networkType: (() -> String)? = null,
    val networkTechnology: (() -> String)? = null,
    val androidIdfa: (() -> String)? = null,
    val availableStorage: (() -> Long)? = null,
    val totalStorage: (() -> Long)? = null,
    val physicalMemory: (() -> Long)? = null,
    val systemAvailableMemory: (() -> Long)? = null,
    val batteryLevel: (() -> Int)? = null,
    val batteryState: (() -> String)? = null,
    val isPortrait: (() -> Boolean)? = null,
    val resolution: (() -> String)? = null,
    val scale: (() -> Float)? = null,
    val language: (() -> String)? = null,
    val appSetId: (() -> String)? = null,
    val appSetIdScope: (() -> String)? = null,
)
