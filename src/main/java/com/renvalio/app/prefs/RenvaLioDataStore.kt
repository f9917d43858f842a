/*
 * Typed access to one preferences DataStore, fetched once at construction. Writes and deletes
 * suspend until the edit is committed and return the new snapshot.
 */
package com.renvalio.app.prefs

import android.app.Application

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class RenvaLioDataStore(
    application: Application,
    dataStoreWrapper: DataStoreWrapper,
) {

    private val dataStore: DataStore<Preferences> = dataStoreWrapper.getDataStore2(application)

    suspend fun <K> setValue(key: Preferences.Key<K>, value: K): Preferences {
        return dataStore.edit { it[key] = value }
    }

    suspend fun <K> deleteValue(key: Preferences.Key<K>): Preferences {
        return dataStore.edit { it.remove(key) }
    }

    fun <K> getValue(key: Preferences.Key<K>): Flow<K?> {
        // Emits null while the key is absent, and emits again on every store change, even when
        // this key stays the same.
        return dataStore.data.map { it[key] }
    }
}
