/*
 * Builds a fresh JSONObject holding a DeviceResult's payload, timestamp and durationMillis, each
 * under its own StorageKeys3 key, on every call.
 */
package com.alvotia.internal

import function.Lambda1

import org.json.JSONObject

internal object ResultToJsonConverter : Lambda1<DeviceResult, JSONObject> {
    override fun invoke(p1: DeviceResult): JSONObject {
        val r = p1
        val s = StorageKeys3.keyFirst
        return JSONObject().apply {
            put(s, r.payload)
            put(StorageKeys3.keySecond, r.timestamp)
            put(StorageKeys3.keyThird, r.durationMillis)
        }
    }
}
