/*
 * Defines the one preferences key under which the serialized chat session is stored.
 */
package app.livechat.session

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

object ChatSessionKeys {
  val sessionKey: Preferences.Key<String> = stringPreferencesKey("current_zendesk_chat_session")
}
