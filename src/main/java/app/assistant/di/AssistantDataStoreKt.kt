/*
 * Exposes a Preferences DataStore named assistant_chat_consent on any Context through the
 * library's property delegate.
 */
package app.assistant.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
    name = "assistant_chat_consent"
)
