package auth.legacy

import app.datastore2.Preferences
import auth.legacy.LegacyTokenMigrationKeys.MIGRATION_COMPLETED_KEY
import com.renvalio.app.prefs.AppDataStore
import kotlinx.coroutines.flow.firstOrNull

class TokenMigrationStatusDataStore(private val renvaLioDataStore: AppDataStore) {
    suspend fun isMigrationCompleted(): Boolean {
        // An absent value or an empty flow both read as not completed.
        return renvaLioDataStore.getValue(MIGRATION_COMPLETED_KEY).firstOrNull() ?: false
    }

    /**
     * Stores true under the shared key from LegacyTokenMigrationKeys.
     */
    suspend fun markMigrationCompleted(): Preferences {
        return renvaLioDataStore.setValue(MIGRATION_COMPLETED_KEY, true)
    }

    suspend fun readMigrationStatus(): Preferences {
        return renvaLioDataStore.deleteValue(MIGRATION_COMPLETED_KEY)
    }
}
