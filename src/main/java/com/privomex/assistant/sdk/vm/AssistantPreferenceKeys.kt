/*
 * Defines the typed DataStore keys the assistant SDK uses for preferences: two Boolean consent
 * flags and two String values.
 */
package com.privomex.assistant.sdk.vm

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

object AssistantPreferenceKeys {
    val consentAssistant: Preferences.Key<Boolean> = booleanPreferencesKey("consentAssistant")
    val consentFinished: Preferences.Key<Boolean> = booleanPreferencesKey("consentFinished")
    val lastLocation: Preferences.Key<String> = stringPreferencesKey("lastLocation")
    /**
     * Unlike the other keys, this one is stored under a snake_case name, so changing that string
     * would leave previously saved values unread.
     */
    val assistantSessionId: Preferences.Key<String> = stringPreferencesKey("assistant_session_id")
}
