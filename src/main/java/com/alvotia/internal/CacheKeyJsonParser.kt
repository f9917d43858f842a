/*
 * Builds a CacheKey from a JSONObject: the two required numeric fields are read first, and invoke
 * throws IllegalArgumentException when either key is absent or holds JSON null.
 */
package com.alvotia.internal

import org.json.JSONObject

internal object CacheKeyJsonParser : (JSONObject) -> CacheKey {
    public override fun invoke(json: JSONObject): CacheKey {
        var versionNumber: Int
        if (json.isNull(ApiKeyNames.apiKeyHeaderName)) {
            throw IllegalArgumentException("Non-nullable field missing in JSON.")
        } else {
            versionNumber = json.getInt(ApiKeyNames.apiKeyHeaderName)
        }

        var timestamp: Long
        if (json.isNull(ApiKeyNames.headRequestTokenRetry)) {
            throw IllegalArgumentException("Non-nullable field missing in JSON.")
        } else {
            timestamp = json.getLong(ApiKeyNames.headRequestTokenRetry)
        }

        // The third field is optional, so a missing or JSON null value gives a null appToken
        // instead of an exception.
        var appToken: String? = if (!json.isNull(ApiKeyNames.appNameHeaderInformation)) {
            json.getString(ApiKeyNames.appNameHeaderInformation)
        } else {
            null
        }

        return CacheKey(versionNumber, timestamp, appToken)
    }
}
