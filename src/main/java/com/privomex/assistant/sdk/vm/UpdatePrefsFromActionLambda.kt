/*
 * When invoked with a MutablePreferences editor, sets one boolean preference key to a fixed value
 * and overwrites whatever that key held.
 */
package com.privomex.assistant.sdk.vm

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

private class UpdatePrefsFromActionLambda(
    private val key: Preferences.Key<Boolean>,
    private val value: Boolean,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(editor: MutablePreferences) {
        editor[key] = value
    }
}
