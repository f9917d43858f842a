/*
 * Holds the preferences key under which the consented basket id is persisted.
 */
package basket.core

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

internal object BasketPreferences {
    val basketIdKey: Preferences.Key<String> = stringPreferencesKey("key_basket_id")
}
