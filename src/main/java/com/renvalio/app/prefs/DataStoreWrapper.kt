/*
 * Lets callers get the preferences DataStore for an application; implementations supply the
 * Context.dataStore extension that the default getDataStore2 reads.
 */
package com.renvalio.app.prefs

import android.app.Application
import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

interface DataStoreWrapper {
    fun getDataStore2(application: Application): DataStore<Preferences> =
        application.dataStore

    val Context.dataStore: DataStore<Preferences>
}
