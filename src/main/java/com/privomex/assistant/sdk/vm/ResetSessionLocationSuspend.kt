/*
 * Writes a location into a preferences edit as the last location.
 */
package com.privomex.assistant.sdk.vm

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun resetSessionLocationSuspend(preferences: MutablePreferences, location: String) {
    preferences[AssistantPreferenceKeys.lastLocation] = location
}
