package com.alvotia.internal

import org.json.JSONObject

object SensorJsonParser : (Any?) -> Any? {
    override fun invoke(json: Any?): Any? {
        json as JSONObject
        return LocationSnapshot(
            latitude = if (!json.isNull(LocationSnapshotJsonKeys.latitude)) {
                json.getDouble(LocationSnapshotJsonKeys.latitude)
            } else {
                throw IllegalArgumentException("Non-nullable field missing in JSON.")
            },
            longitude = if (!json.isNull(LocationSnapshotJsonKeys.longitude)) {
                json.getDouble(LocationSnapshotJsonKeys.longitude)
            } else {
                throw IllegalArgumentException("Non-nullable field missing in JSON.")
            },
            accuracy = if (!json.isNull(LocationSnapshotJsonKeys.accuracy)) {
                json.getDouble(LocationSnapshotJsonKeys.accuracy).toFloat()
            } else {
                throw IllegalArgumentException("Non-nullable field missing in JSON.")
            },
            timestamp = if (!json.isNull(LocationSnapshotJsonKeys.timestamp)) {
                json.getLong(LocationSnapshotJsonKeys.timestamp)
            } else {
                throw IllegalArgumentException("Non-nullable field missing in JSON.")
            },
            isMockLocation = if (!json.isNull(LocationSnapshotJsonKeys.isMockLocation)) {
                json.getBoolean(LocationSnapshotJsonKeys.isMockLocation)
            } else {
                throw IllegalArgumentException("Non-nullable field missing in JSON.")
            },
            altitude = if (!json.isNull(LocationSnapshotJsonKeys.altitude)) {
                json.getDouble(LocationSnapshotJsonKeys.altitude)
            } else {
                null
            },
            speed = if (!json.isNull(LocationSnapshotJsonKeys.speed)) {
                json.getDouble(LocationSnapshotJsonKeys.speed).toFloat()
            } else {
                null
            },
            bearing = if (!json.isNull(LocationSnapshotJsonKeys.bearing)) {
                json.getDouble(LocationSnapshotJsonKeys.bearing).toFloat()
            } else {
                null
            },
            verticalAccuracy = if (!json.isNull(LocationSnapshotJsonKeys.verticalAccuracy)) {
                json.getDouble(LocationSnapshotJsonKeys.verticalAccuracy).toFloat()
            } else {
                null
            },
            speedAccuracy = if (!json.isNull(LocationSnapshotJsonKeys.speedAccuracy)) {
                json.getDouble(LocationSnapshotJsonKeys.speedAccuracy).toFloat()
            } else {
                null
            },
            bearingAccuracy = if (!json.isNull(LocationSnapshotJsonKeys.bearingAccuracy)) {
                json.getDouble(LocationSnapshotJsonKeys.bearingAccuracy).toFloat()
            } else {
                null
            },
            provider = if (!json.isNull(LocationSnapshotJsonKeys.provider)) {
                json.getString(LocationSnapshotJsonKeys.provider)
            } else {
                null
            },
            isFromGps = if (!json.isNull(LocationSnapshotJsonKeys.isFromGps)) {
                json.getBoolean(LocationSnapshotJsonKeys.isFromGps)
            } else {
                null
            },
            sourceId = if (!json.isNull(LocationSnapshotJsonKeys.sourceId)) {
                json.getString(LocationSnapshotJsonKeys.sourceId)
            } else {
                null
            },
            satelliteCount = if (!json.isNull(LocationSnapshotJsonKeys.satelliteCount)) {
                json.getInt(LocationSnapshotJsonKeys.satelliteCount)
            } else {
                null
            },
        )
    }
}
