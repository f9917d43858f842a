/*
 * Stores each tenant's GranularConsent as a JSON string under its own key in one Preferences
 * DataStore file, converting through PreferencesJsonCodec. read takes the first snapshot of the
 * error-filtered data flow, observe maps every snapshot, and write edits the key named by the
 * consent's own tenant. A missing key, a blank value or undecodable JSON all come back as null.
 */
package com.renvalio.dataconsent.data.storage

import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import consent.GranularConsent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import java.io.IOException

internal class DataStoreGranularConsentPreferencesStorage(
    context: Context,
    scope: CoroutineScope,
) : ConsentPreferencesStorage {

    /**
     * DataStore allows only one active instance per file in a process, so this class should be
     * created only once.
     */
    private val dataStore =
        PreferenceDataStoreFactory.create(
            scope = scope,
            produceFile = { context.preferencesDataStoreFile("granular_consent_preferences") },
        )

    // Read failures fall back to empty preferences; other errors propagate.
    private val safeData =
        dataStore.data.catch { exception ->
            if (exception is IOException) {
                // An IOException becomes one empty snapshot, after which the flow completes, so
                // observe then stops reporting changes.
                emit(emptyPreferences())
            } else {
                throw exception
            }
        }

    override suspend fun read(tenant: String): GranularConsent? =
        safeData
            .map { preferences -> preferences[tenant.preferenceKeyFor()] }
            .first()
            ?.let { raw -> PreferencesJsonCodec.decode(tenant, raw) }

    override suspend fun write(preferences: GranularConsent) {
        dataStore.edit { storedPreferences ->
            storedPreferences[preferences.tenant.preferenceKeyFor()] =
                PreferencesJsonCodec.encode(preferences)
        }
    }

    /**
     * Emits on every store update, including changes to other tenants' keys, so equal values can
     * repeat.
     */
    override fun observe(tenant: String): Flow<GranularConsent?> =
        safeData.map { preferences ->
            preferences[tenant.preferenceKeyFor()]?.let { raw ->
                PreferencesJsonCodec.decode(
                    tenant = tenant,
                    raw = raw,
                )
            }
        }

    /**
     * Tenant "eu" maps to the key granular_consent_eu.
     */
    private fun String.preferenceKeyFor() =
        stringPreferencesKey("granular_consent_$this")
}
