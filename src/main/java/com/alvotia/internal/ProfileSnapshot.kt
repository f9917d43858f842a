package com.alvotia.internal

internal data class ProfileSnapshot(
    val timestampMillis: Long,
    val deviceId: String?,
    val installId: String?,
    val appVersion: String,
    val osVersion: String?,
    val locale: String?,
    val carrier: String,
    val deviceModel: String,
    val manufacturer: String,
    val elapsedNanos: Long,
    val signature: String,
) {
    // The hash also mixes in two fixed values that are not stored as properties.
    override fun hashCode(): Int {
        var result = timestampMillis.hashCode()
        result = result * 31 + (deviceId?.hashCode() ?: 0)
        result = result * 31 + (installId?.hashCode() ?: 0)
        result = result * 31 + appVersion.hashCode()
        result = result * 31 + (osVersion?.hashCode() ?: 0)
        result = result * 31 + (locale?.hashCode() ?: 0)
        result = result * 31 + carrier.hashCode()
        result = result * 31 + deviceModel.hashCode()
        result = result * 31 + manufacturer.hashCode()
        result = result * 31 + 70600.hashCode()
        result = result * 31 + elapsedNanos.hashCode()
        result = result * 31 + signature.hashCode()
        result = result * 31 + 1761578327041L.hashCode()
        return result
    }
}
