package com.alvotia.internal

import android.net.wifi.ScanResult
import android.os.SystemClock
import java.util.Locale
import java.util.concurrent.TimeUnit

internal class WifiScanMapper(clock: NetworkTimeClock) {

    fun toSnapshots(scanResults: List<ScanResult>?, deviceData: MeasurementRecord?): ArrayList<ConfigSnapshot>? {
        if (scanResults == null) return null

        val snapshots = ArrayList<ConfigSnapshot>(scanResults.size)
        for (scanResult in scanResults) {
            val rssi = scanResult.level
            val frequency = scanResult.frequency
            val timestampMs = TimeUnit.MICROSECONDS.toMillis(scanResult.timestamp)
            val scanTimestamp = System.currentTimeMillis() + timestampMs - SystemClock.elapsedRealtime()
            val isConnected = deviceData?.path?.let { it == scanResult.BSSID } == true
            val capabilities = scanResult.capabilities
            val isSecurity = capabilities != null && Regex("").containsMatchIn(capabilities)
            val ssid = if (SdkVersions.isSdkAtLeast(33)) {
                scanResult.wifiSsid?.toString()?.let { QuotedStringDecoder.unquote(it) }
            } else {
                scanResult.SSID
            }
            val bssid = scanResult.BSSID.lowercase(Locale.US)
            val channelWidth = if (SdkVersions.isSdkAtLeast(23)) scanResult.channelWidth else null
            val supportsRtt = if (SdkVersions.isSdkAtLeast(23)) scanResult.is80211mcResponder() else null
            snapshots.add(ConfigSnapshot(
                count = rssi,
                limit = frequency,
                stamp = scanTimestamp,
                enabled = isConnected,
                active = isSecurity,
                name = ssid,
                label = bssid,
                threshold = channelWidth,
                flag = supportsRtt
            ))
        }
        return snapshots
    }
}
