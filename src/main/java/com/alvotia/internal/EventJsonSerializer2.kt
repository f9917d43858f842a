package com.alvotia.internal

import org.json.JSONObject

internal object EventJsonSerializer2 : (ProfileSnapshot) -> JSONObject {
    override fun invoke(snapshot: ProfileSnapshot): JSONObject {
        val json = JSONObject()
        json.put(ProfileJsonKeys.timestampMillis, snapshot.timestampMillis)
        snapshot.deviceId?.let { json.put(ProfileJsonKeys.deviceId, it) }
        snapshot.installId?.let { json.put(ProfileJsonKeys.installId, it) }
        json.put(ProfileJsonKeys.appVersion, snapshot.appVersion)
        snapshot.osVersion?.let { json.put(ProfileJsonKeys.osVersion, it) }
        snapshot.locale?.let { json.put(ProfileJsonKeys.locale, it) }
        json.put(ProfileJsonKeys.carrier, snapshot.carrier)
        json.put(ProfileJsonKeys.deviceModel, snapshot.deviceModel)
        json.put(ProfileJsonKeys.manufacturer, snapshot.manufacturer)
        json.put(ProfileJsonKeys.versionCode, 70600)
        json.put(ProfileJsonKeys.elapsedNanos, snapshot.elapsedNanos)
        json.put(ProfileJsonKeys.signature, snapshot.signature)
        json.put(ProfileJsonKeys.buildTime, 1761578327041L)
        return json
    }
}
