package com.alvotia.internal

import org.json.JSONObject

/**
 * Writes a LocationSnapshot under the keys SensorJsonParser reads it back from (the tracker's cached best
 * fix; its callers name it ButtonSize.DEFAULT).
 */
internal object LocationSnapshotSerializer : (Any?) -> JSONObject {
    override fun invoke(value: Any?): JSONObject {
        val s = value as LocationSnapshot
        val k = LocationSnapshotJsonKeys
        return JSONObject()
            .put(k.latitude, s.latitude).put(k.longitude, s.longitude).put(k.accuracy, s.accuracy.toDouble())
            .put(k.timestamp, s.timestamp).put(k.isMockLocation, s.isMockLocation).put(k.altitude, s.altitude)
            .put(k.speed, s.speed?.toDouble()).put(k.bearing, s.bearing?.toDouble())
            .put(k.verticalAccuracy, s.verticalAccuracy?.toDouble()).put(k.speedAccuracy, s.speedAccuracy?.toDouble())
            .put(k.bearingAccuracy, s.bearingAccuracy?.toDouble()).put(k.provider, s.provider)
            .put(k.isFromGps, s.isFromGps).put(k.sourceId, s.sourceId).put(k.satelliteCount, s.satelliteCount)
    }
}
