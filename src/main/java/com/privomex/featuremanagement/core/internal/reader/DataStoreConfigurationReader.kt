package com.privomex.featuremanagement.core.internal.reader

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class DataStoreConfigurationReader(
    private val configurationDataStore: DataStore<Preferences>,
    coroutineContext: CoroutineContext,
) : ConfigurationReader(coroutineContext) {

    // Emits the JSON stored in the preferences DataStore, or an empty JSON object when none is stored
    override suspend fun readJson(): Flow<String> {
        // Emits again on every preferences change. A missing key yields "{}", which read() maps to
        // the default. Renaming the key strands any value already stored.
        return configurationDataStore.data.map { preferences ->
            preferences[stringPreferencesKey("jet_fm_configuration_prefs_key")]
                ?: "{}"
        }
    }
}
