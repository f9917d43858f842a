package com.alvotia.internal

import org.json.JSONObject

public object CacheKeyJsonParser : (JSONObject) -> CacheKey {
    public override fun invoke(json: JSONObject): CacheKey {
        var versionNumber: Int
        if (json.isNull(ApiKeyNames.headerKey)) {
            throw IllegalArgumentException("Non-nullable field missing in JSON.")
        } else {
            versionNumber = json.getInt(ApiKeyNames.headerKey)
        }

        var timestamp: Long
        if (json.isNull(ApiKeyNames.tokenKey)) {
            throw IllegalArgumentException("Non-nullable field missing in JSON.")
        } else {
            timestamp = json.getLong(ApiKeyNames.tokenKey)
        }

        var appToken: String? = if (!json.isNull(ApiKeyNames.sessionKey)) {
            json.getString(ApiKeyNames.sessionKey)
        } else {
            null
        }

        return CacheKey(versionNumber, timestamp, appToken)
    }
}
