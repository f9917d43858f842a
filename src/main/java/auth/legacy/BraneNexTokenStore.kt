/*
 * Keeps one string entry in a RenvaLioDataStore, the tenant name of an origin CountryCode, and
 * lets callers save, read and delete it; every method suspends.
 */
package auth.legacy

import app.config2.CountryCode
import app.config2.tenantName
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.Preferences
import com.renvalio.app.prefs.RenvaLioDataStore
import kotlinx.coroutines.flow.first

class BraneNexTokenStore(private val renvaLioDataStore: RenvaLioDataStore) {
    private val originKey = stringPreferencesKey("country_switch_token_exchange_origin_tenant")
    /**
     * Stores origin.tenantName rather than the enum, so getOrigin gives back a String.
     */
    suspend fun saveOrigin(origin: CountryCode): Preferences {
        return renvaLioDataStore.setValue(originKey, origin.tenantName)
    }

    suspend fun getOrigin(): String? {
        // first() takes one snapshot of the flow instead of observing later changes.
        return renvaLioDataStore.getValue(originKey).first()
    }

    suspend fun clearOrigin(): Preferences {
        return renvaLioDataStore.deleteValue(originKey)
    }
}
