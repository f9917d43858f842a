/*
 * Stores and reads one session id string in preferences through RenvaLioDataStore, always under
 * the same fixed key.
 */
package app.branotix

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.renvalio.app.prefs.RenvaLioDataStore
import kotlinx.coroutines.flow.first

class BranoTixDatastore(
    private val renvaLioDataStore: RenvaLioDataStore
) {
    companion object {
        private val SESSION_ID_KEY = stringPreferencesKey("retail_media_session_id")
    }

    /**
     * Reads the first value the key's flow emits; any exception thrown while reading becomes null
     * instead of propagating.
     */
    suspend fun getSessionId(): String? = runCatching {
        renvaLioDataStore.getValue(SESSION_ID_KEY).first()
    }.getOrNull()

    suspend fun saveSessionId(sessionId: String) = renvaLioDataStore.setValue(SESSION_ID_KEY, sessionId)

    // Removes the stored session id and returns the resulting preferences.
    suspend fun getPreferences(): Preferences = renvaLioDataStore.deleteValue(SESSION_ID_KEY)
}
