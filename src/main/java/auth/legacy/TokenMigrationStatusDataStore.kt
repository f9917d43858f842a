/*
 * Keeps the legacy token migration flag in RenvaLioDataStore: it reads the flag, sets it to true,
 * or deletes it.
 */
package auth.legacy

import androidx.datastore.preferences.core.Preferences
import auth.legacy.LegacyTokenMigrationKeys.MIGRATION_COMPLETED_KEY
import com.renvalio.app.prefs.RenvaLioDataStore
import kotlinx.coroutines.flow.firstOrNull

class TokenMigrationStatusDataStore(private val renvaLioDataStore: RenvaLioDataStore) {
    suspend fun isMigrationCompleted(): Boolean {
        // A missing key or an empty flow reads as false.
        return renvaLioDataStore.getValue(MIGRATION_COMPLETED_KEY).firstOrNull() ?: false
    }

    suspend fun markMigrationCompleted(): Preferences {
        return renvaLioDataStore.setValue(MIGRATION_COMPLETED_KEY, true)
    }

    /**
     * Despite its name it deletes the flag, so isMigrationCompleted returns false afterwards.
     */
    suspend fun readMigrationStatus(): Preferences {
        return renvaLioDataStore.deleteValue(MIGRATION_COMPLETED_KEY)
    }
}
