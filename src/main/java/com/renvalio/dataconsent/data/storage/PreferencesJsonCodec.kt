/*
 * Converts GranularConsent to and from JSON through the StoredGranularConsentPreferences form, and
 * returns null instead of throwing on unreadable input.
 */
package com.renvalio.dataconsent.data.storage

import consent.GranularConsent
import kotlinx.serialization.json.Json

internal object PreferencesJsonCodec {

    /**
     * ignoreUnknownKeys lets decoding skip extra fields, and encodeDefaults set to false leaves
     * properties that hold default values out of the output.
     */
    private val json =
        Json {
            ignoreUnknownKeys = true
            isLenient = true
            encodeDefaults = false
        }

    fun decode(
        tenant: String,
        raw: String,
    ): GranularConsent? {
        if (raw.isBlank()) return null
        // Any decode exception becomes null, so callers treat corrupt data as if nothing were
        // stored.
        return runCatching {
            json.decodeFromString(
                StoredGranularConsentPreferences.serializer(),
                raw,
            )
        }.getOrNull()
            ?.toConsentModel(tenant)
    }

    fun encode(preferences: GranularConsent): String =
        json.encodeToString(
            serializer = StoredGranularConsentPreferences.serializer(),
            value = StoredGranularConsentPreferences.fromConsentModel(preferences),
        )
}
