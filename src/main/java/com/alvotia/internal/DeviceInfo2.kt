/*
 * Holds a name, version, integer code and float score, each nullable.
 */
package com.alvotia.internal

data class DeviceInfo2(
    val name: String?,
    val version: String?,
    val code: Int?,
    val score: Float?
)
