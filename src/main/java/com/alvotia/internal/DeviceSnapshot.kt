package com.alvotia.internal

// The services snapshot SignalCollector2 builds (arguments in its order); PayloadJsonSerializer2 and
// ResultMapper read the fields by these names.
class DeviceSnapshot(
    wifiScans: List<String?>?,
    bluetoothScans: List<String?>?,
    cellScans: List<String?>?,
    @JvmField val wifiEnabled: Boolean?,
    sensorReadings: List<String?>,
    @JvmField val permissions: List<String?>?,
    @JvmField val installedApps: List<String?>?,
    @JvmField val networks: List<AppInfoRecord>?,
    @JvmField val locationEnabled: Boolean?,
) {
    @JvmField val wifiScans: ArrayList<String?>? = wifiScans?.let { ArrayList(it) }
    @JvmField val bluetoothScans: ArrayList<String?>? = bluetoothScans?.let { ArrayList(it) }
    @JvmField val cellScans: ArrayList<String?>? = cellScans?.let { ArrayList(it) }
    @JvmField val sensorReadings: ArrayList<String?> = ArrayList(sensorReadings)
}
