/*
 * Keeps one chat session as JSON text under a shared preferences key and reads it back, running
 * both calls on the I/O dispatcher. saveSession encodes the session with its serializer and writes
 * the string. getSession decodes the current stored value and otherwise returns a default session.
 */
package app.livechat.session

import androidx.datastore.preferences.core.Preferences
import com.renvalio.app.prefs.RenvaLioDataStore
import com.renvalio.help.livechat.zendesk.model.ZendeskChatSession
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import app.coroutine.DispatcherSet

class ZendeskSessionStore(
    private val dataStore: RenvaLioDataStore,
    private val dispatchers: DispatcherSet
) {

    private val json = Json { configureJson() }

    private fun JsonBuilder.configureJson() {
        // Lenient parsing also accepts relaxed JSON, such as unquoted strings, when reading stored
        // text.
        isLenient = true
    }

    suspend fun getSession(): ZendeskChatSession = withContext(dispatchers.ioDispatcher()) {
        // first() takes only the current value, so the call returns instead of following later
        // updates.
        val serializedSession = dataStore.getValue(ChatSessionKeys.sessionKey).first()
        val deserializedSession = if (serializedSession != null) {
            try {
                json.decodeFromString<ZendeskChatSession>(serializedSession)
            } catch (e: Exception) {
                null
            }
        } else null
        // Missing or unreadable stored data yields an empty session
        deserializedSession ?: ZendeskChatSession()
    }

    suspend fun saveSession(session: ZendeskChatSession): Preferences = withContext(dispatchers.ioDispatcher()) {
        val serializedSession = json.encodeToString(ZendeskChatSession.serializer(), session)
        dataStore.setValue(ChatSessionKeys.sessionKey, serializedSession)
    }
}
