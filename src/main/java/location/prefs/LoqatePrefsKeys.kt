/*
 * Gives one shared, read-only preferences key for the deletion-completed flag.
 */
package location.prefs

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey

object LoqatePrefsKeys {
    private val DELETION_COMPLETED_KEY = booleanPreferencesKey("loqate_address_deletion_completed")

    val deletionCompletedKey: Preferences.Key<Boolean>
        get() = DELETION_COMPLETED_KEY
}
