package com.alvotia.internal

import java.util.ArrayList

/**
 * Device information.
 */
data class DeviceInfo(
    val deviceId: String?,
    val platform: String,
    val model: String?,
    val width: Int,
    val height: Int,
    val dpi: Int?,
    val batteryLevel: Int?,
    val sensors: ArrayList<String>?,
    val orientation: Int?,
)
