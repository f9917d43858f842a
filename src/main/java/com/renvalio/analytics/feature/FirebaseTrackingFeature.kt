/*
 * Feature for the FIREBASE_ALLOWLIST flag under the name tracking_module_firebase_allowlist,
 * forwarding every Feature member to a factory-built delegate with team fixed to CORE. It adds
 * allowList, which reads the feature string of the same name and splits it into entries.
 */
package com.renvalio.analytics.feature

import com.renvalio.experiment.fullstack.Feature
import app.evaluation.ValueType
import app.flags.FeatureFlag
import app.flags.Team

@Suppress("HasPlatformType")
class FirebaseTrackingFeature(factory: Feature.FeatureFactory) : Feature {

    override val team: Team get() = Team.CORE

    private val delegate = factory.createFlagFeature(
        FeatureFlag.FIREBASE_ALLOWLIST,
        "tracking_module_firebase_allowlist")

    override fun isReadyToBeQueried() = delegate.isReadyToBeQueried()

    override suspend fun isFeatureEnabledSafe() = delegate.isFeatureEnabledSafe()

    override suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String) = delegate.getCompositeBooleanSafe(featureKey, compositeKey)

    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String) = delegate.getCompositeIntSafe(featureKey, compositeKey)

    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String) = delegate.getCompositeStringSafe(featureKey, compositeKey)

    override suspend fun peek(type: ValueType) = delegate.peek(type)

    override fun isFeatureEnabled() = delegate.isFeatureEnabled()

    /**
     * The deprecated getters stay forwarded because allowList below still reads through
     * getFeatureString.
     */
    @Deprecated("Deprecated in Feature") override fun getFeatureString(name: String) = delegate.getFeatureString(name)

    @Deprecated("Deprecated in Feature") override fun getFeatureBoolean(name: String) = delegate.getFeatureBoolean(name)

    @Deprecated("Deprecated in Feature") override fun getFeatureInteger(name: String) = delegate.getFeatureInteger(name)

    override suspend fun getFeatureBooleanSafe(name: String) = delegate.getFeatureBooleanSafe(name)

    override suspend fun getFeatureIntegerSafe(name: String) = delegate.getFeatureIntegerSafe(name)

    override suspend fun getFeatureStringSafe(name: String) = delegate.getFeatureStringSafe(name)

    /**
     * Computed on first access through the deprecated synchronous getter, then cached for the
     * object's life, so later flag changes are not seen. It splits on commas only, with no
     * trimming: "a, b" gives "a" and " b".
     */
    val allowList: List<String> by lazy { getFeatureString("tracking_module_firebase_allowlist").split(',') }
}
