/*
 * Backs the dataStore extension with the preferencesDataStore delegate, which creates the
 * "RenvaLioDataStore" file store on first access and reuses it.
 */
package com.renvalio.app.prefs

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

class DataStoreWrapperImpl : DataStoreWrapper {
    override val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "RenvaLioDataStore")
}
