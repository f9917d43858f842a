/*
 * Lazily creates one preferences DataStore per holder on first access and shares it afterwards; a
 * corrupt file is replaced with empty preferences.
 */
package datastore

import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import java.io.File
import kotlinx.coroutines.CoroutineScope

class PreferencesStoreHolder(
    private val cacheFile: File,
    private val coroutineScope: CoroutineScope,
) {
    @Volatile
    private var cachedStore: DataStore<Preferences>? = null
    private val lock = Any()

    val dataStore: DataStore<Preferences>
        get() {
            // Double-checked locking: the volatile field lets later reads skip the lock, and the
            // second null check inside it stops two threads from each creating a store for the
            // same file.
            return cachedStore ?: synchronized(lock) {
                if (cachedStore == null) {
                    cachedStore = PreferenceDataStoreFactory.create(
                        corruptionHandler = ReplaceFileCorruptionHandler { emptyPreferences() },
                        scope = coroutineScope,
                        produceFile = {
                            cacheFile
                        }
                    )
                }
                cachedStore!!
            }
        }
}
