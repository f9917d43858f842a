/*
 * Supplies per-country granular consent preferences as a flow, seeding storage from the legacy
 * cookies mode before the first emission. Each observation first runs a mutex-guarded check on the
 * default dispatcher. That check uses stored preferences if present, otherwise migrates legacy
 * data into both stores, otherwise yields an unsaved default. The emitted stream replaces missing
 * stored values with that default and drops consecutive duplicates.
 */
package com.renvalio.dataconsent.data

import app.config2.CountryCode
import app.config2.tenantName
import app.coroutine.DispatcherSet
import com.renvalio.dataconsent.data.storage.ConsentPreferencesStorage
import consent.GranularConsent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import result.Result

internal class GranularConsentRepository(
    private val granularConsentPreferencesStorage: ConsentPreferencesStorage,
    private val legacyCookiesPreferenceRepository: CookiesPreferenceRepository,
    private val coroutineDispatchers: DispatcherSet,
    countryCode: CountryCode,
) {
    /**
     * Tenant name is the key for every read, write and observe on the storage.
     */
    private val countryCode: String = countryCode.tenantName
    /**
     * Serializes migration checks from concurrent collectors so two starts cannot both migrate and
     * write.
     */
    private val mutex = Mutex()

    private suspend fun ensureConsentPreferences(): GranularConsent {
        // Stored preferences win, and migration runs only when nothing is stored; the created
        // default is not persisted.
        return granularConsentPreferencesStorage.read(countryCode)
            ?: migrateLegacyPreferences()
            ?: GranularConsent.create(countryCode)
    }

    private suspend fun ensureMigrationComplete() {
        mutex.withLock {
            withContext(coroutineDispatchers.defaultDispatcher) {
                ensureConsentPreferences()
            }
        }
    }

    /**
     * Yields null when the legacy repository errors or has no value, so a later observation
     * retries migration.
     */
    private suspend fun migrateLegacyPreferences(): GranularConsent? {
        val legacyCookieMode = when (val result = legacyCookiesPreferenceRepository.getCookiesModeTimeStamped()) {
            is Result.Error -> null
            is Result.Success -> result.value
        } ?: return null.also {
            // We don't have legacy cookies mode data yet!
            // Therefore, don't cause migration just yet and return null for now.
        }

        val migratedConsentPreferences = GranularConsent.fromLegacy(legacyCookieMode, countryCode)
        granularConsentPreferencesStorage.write(migratedConsentPreferences)
        // Writes the migrated cookies mode back so the legacy store matches the new one.
        writeLegacyPreferences(migratedConsentPreferences)
        return migratedConsentPreferences
    }

    private suspend fun writeLegacyPreferences(consentPreferences: GranularConsent) {
        legacyCookiesPreferenceRepository.updateCookiesMode(consentPreferences.cookiesMode)
    }

    public fun observeConsentPreferences(): Flow<GranularConsent> {
        return granularConsentPreferencesStorage.observe(countryCode)
            .onStart { ensureMigrationComplete() }
            .map { it ?: GranularConsent.create(countryCode) }
            .distinctUntilChanged()
    }
}
