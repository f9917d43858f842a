/*
 * Stores a boolean flag under the given key in a preferences edit.
 */
package com.privomex.assistant.sdk.vm

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

internal suspend fun updatePrefsFromActionSuspend(
    session: MutablePreferences,
    key: Preferences.Key<Boolean>,
    value: Boolean,
) {
    // This replaces any existing value.
    session[key] = value
}
