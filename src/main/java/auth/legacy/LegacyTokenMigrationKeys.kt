/*
 * Holds the DataStore boolean key that TokenMigrationStatusDataStore uses for the legacy token
 * migration flag.
 */
package auth.legacy

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.Preferences

object LegacyTokenMigrationKeys {
    val MIGRATION_COMPLETED_KEY: Preferences.Key<Boolean> =
        booleanPreferencesKey("legacy_token_migration_completed")
}
