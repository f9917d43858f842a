/*
 * Holds eleven nullable device-description strings as a value type, with equality, hashing and
 * copy supplied by the data class.
 */
package com.alvotia.internal

internal data class DeviceInfoRecord2(
    val brand: String?,
    val model: String?,
    val manufacturer: String?,
    val product: String?,
    val device: String?,
    val board: String?,
    val hardware: String?,
    val fingerprint: String?,
    val serial: String?,
    val bootloader: String?,
    val radio: String?,
)
