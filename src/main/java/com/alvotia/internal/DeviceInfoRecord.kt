/*
 * Immutable snapshot of device, app, network and locale details, plus sensor names, permissions
 * and flags. Only sensorNames and timestampMillis are non-null, so callers must supply at least
 * those.
 */
package com.alvotia.internal

internal data class DeviceInfoRecord(
    val sessionId: String?,
    val installId: String?,
    val platform: String?,
    val version: String?,
    val region: String?,
    val appId: String?,
    val locale: String?,
    val model: String?,
    val osLevel: Int?,
    val brand: String?,
    val manufacturer: String?,
    val carrier: String?,
    val networkType: String?,
    val timezone: String?,
    val sensorNames: List<String>,
    val permissions: List<String>?,
    val flags: List<String>?,
    val fingerprint: String?,
    val timestampMillis: Long,
    val buildTag: String?,
    val sdkVersion: String?
)
