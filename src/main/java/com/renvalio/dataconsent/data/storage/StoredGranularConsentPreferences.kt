/*
 * Stores granular consent choices in a serializable form, keeping each status as its name and the
 * update date as text. fromConsentModel builds it for writing, and toConsentModel rebuilds the
 * model, taking the tenant as an argument because it is not stored.
 */
package com.renvalio.dataconsent.data.storage

import consent.GranularConsent
import kotlinx.serialization.Serializable

/**
 * Defaults let data that is missing a key decode to null, or to false for acknowledged.
 */
@Serializable
public data class StoredGranularConsentPreferences(
    private val lastUpdated: String? = null,
    private val analytical: String? = null,
    private val functional: String? = null,
    private val personalisedOnPlatform: String? = null,
    private val personalisedOffPlatform: String? = null,
    private val acknowledged: Boolean = false,
) {
    /**
     * Each text field is read back through parseConsentStatus or parseLocalDate, and acknowledged
     * passes through unchanged.
     */
    public fun toConsentModel(tenant: String): GranularConsent {
        return GranularConsent(
            tenant = tenant,
            analytical = analytical.parseConsentStatus(),
            functional = functional.parseConsentStatus(),
            personalisedOnPlatform = personalisedOnPlatform.parseConsentStatus(),
            personalisedOffPlatform = personalisedOffPlatform.parseConsentStatus(),
            lastUpdated = lastUpdated.parseLocalDate(),
            acknowledged = acknowledged,
        )
    }

    public companion object {
        /**
         * Statuses are written as name strings, which toConsentModel must parse back.
         */
        public fun fromConsentModel(preferences: GranularConsent): StoredGranularConsentPreferences =
            StoredGranularConsentPreferences(
                lastUpdated = preferences.lastUpdated.toString(),
                analytical = preferences.analytical.name,
                functional = preferences.functional.name,
                personalisedOnPlatform = preferences.personalisedOnPlatform.name,
                personalisedOffPlatform = preferences.personalisedOffPlatform.name,
                acknowledged = preferences.acknowledged,
            )
    }
}
