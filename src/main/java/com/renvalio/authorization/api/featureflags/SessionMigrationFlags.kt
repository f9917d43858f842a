/*
 * Evaluates two session-migration flags from the resolver when the object is constructed and
 * stores each result in a property.
 */
package com.renvalio.authorization.api.featureflags

import com.renvalio.configuration.flags.feature.FeatureFlagResolver
import app.flags.FeatureFlag

class SessionMigrationFlags(featureFlagManager: FeatureFlagResolver) {
    val nativeSessionMigrationEnabled =
        featureFlagManager.isEnabled(FeatureFlag.ACCOUNT_NATIVE_SESSION_MIGRATION_ENABLED)
    val guestSessionMigrationEnabled =
        featureFlagManager.isEnabled(FeatureFlag.ACCOUNT_GUEST_SESSION_MIGRATION_ENABLED)
}
