/*
 * Carries one location fix, with the coordinates, accuracy, timestamp and mock flag always present
 * and the altitude, motion, extra accuracy, provider and satellite details allowed to be null.
 */
package com.alvotia.internal

data class LocationSnapshot(
    val latitude: Double,
    val longitude: Double,
    val accuracy: Float,
    val timestamp: Long,
    val isMockLocation: Boolean,
    val altitude: Double?,
    val speed: Float?,
    val bearing: Float?,
    val verticalAccuracy: Float?,
    val speedAccuracy: Float?,
    val bearingAccuracy: Float?,
    val provider: String?,
    val isFromGps: Boolean?,
    val sourceId: String?,
    val satelliteCount: Int?
)
