/*
 * Keeps a single basket id in the app's preferences DataStore under one string key and wraps it in
 * a PreferencesBundle when it is read back.
 */
package app.menu.store

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.renvalio.app.prefs.RenvaLioDataStore as AppDataStore
import kotlinx.coroutines.flow.first
import kotlin.jvm.JvmInline

internal class AgeRestrictedItemsWarningStore(private val renvaLioDataStore: AppDataStore) {

    suspend fun getPreferencesBundle(): PreferencesBundle? {
        // Returns null both when no basket id is stored and when reading fails, so callers cannot
        // tell the two cases apart.
        return runCatching {
            // first() takes the currently stored value and then stops collecting.
            val basketId = renvaLioDataStore.getValue(PreferenceKeys.basketIdKey).first()

            return@runCatching basketId?.let { PreferencesBundle(it) }
        }.getOrNull()
    }

    suspend fun saveBasketId(bundle: PreferencesBundle) {
        renvaLioDataStore.setValue(PreferenceKeys.basketIdKey, bundle.basketId)

    }

    @JvmInline
    value class PreferencesBundle(val basketId: String)

    object PreferenceKeys {
        val basketIdKey: Preferences.Key<String> =
            stringPreferencesKey("prefs.key.age-restricted-items-prefs-bundle")
    }
}
