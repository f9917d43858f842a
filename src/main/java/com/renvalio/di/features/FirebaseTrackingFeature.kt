/*
 * Exposes the Firebase allow-list flag as a Core-team Feature by delegating to the factory's flag
 * feature; the allow list is split on commas once, on first access, because it is lazy.
 */
package com.renvalio.di.features

import com.renvalio.experiment.fullstack.Feature
import app.flags.FeatureFlag
import app.flags.Team

class FirebaseTrackingFeature(
    factory: Feature.FeatureFactory,
) : Feature by factory.createFlagFeature(
    FeatureFlag.FIREBASE_ALLOWLIST,
    "tracking_module_firebase_allowlist"
) {
    // Comma-separated allow list read from the feature string
    val allowList: List<String> by lazy { getFeatureString("tracking_module_firebase_allowlist").split(',') }

    override val team: Team
        get() = Team.CORE
}
