/*
 * Decides whether the migration flow must be shown: the stored preference must ask for it and the
 * feature flag must be enabled.
 */
package app.consent2

import com.renvalio.app.prefs.AppPreferences
import com.renvalio.experiment.fullstack.LtkwyMigrationFeatureFlags
import com.renvalio.experiment.fullstack.isSafeEnabled

class LtkwyMigrationCheck(
    private val renvaLioPreferences: AppPreferences,
    ltkwyMigrationFlowFeature: LtkwyMigrationFeatureFlags,
) {
    private val ltkwyMigrationFeature: LtkwyMigrationFeatureFlags = ltkwyMigrationFlowFeature

    suspend fun isLtkwyMigrationRequired(): Boolean {
        // When the preference is off, the result is false and the feature flag is never read.
        return if (renvaLioPreferences.shouldShowLtkwyMigrationFlow) {
            ltkwyMigrationFeature.isSafeEnabled()
        } else {
            false
        }
    }
}
