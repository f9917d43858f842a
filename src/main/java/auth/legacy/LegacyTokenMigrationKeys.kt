package auth.legacy

import app.datastore2.PreferenceKeys
import app.datastore2.Preferences

object LegacyTokenMigrationKeys {
    /**
     * Boolean flag recording that the legacy token migration has run.
     */
    val MIGRATION_COMPLETED_KEY: Preferences.Key<Boolean> =
        PreferenceKeys.booleanKey("legacy_token_migration_completed")
}
