/*
 * Exposes the alcohol self-exclusion switch as a Feature by forwarding every read to one delegate
 * that the factory builds from a FeatureFlag and a remote key. Each plain read and its suspending
 * Safe twin pass straight through, so this class keeps no state beyond that delegate.
 */
package com.renvalio.experiment.fullstack

import app.evaluation.ValueType
import app.flags.FeatureFlag

internal class AlcoholElroRoFeature(factory: Feature.FeatureFactory) : Feature {

    /**
     * Built through createFlagFeature, so the delegate carries FeatureFlag.ALCOHOL_SELF_EXCLUSION
     * instead of NOOP and gets the JSON flag configuration. If the same factory already holds a
     * delegate, that one is returned and these arguments are not used.
     */
    private val delegate = factory.createFlagFeature(
        FeatureFlag.ALCOHOL_SELF_EXCLUSION,
        "feature_alcohol_self_exclusion",
    )

    @Deprecated("Deprecated in Feature")
    override fun getFeatureString(name: String) = delegate.getFeatureString(name)

    override suspend fun getFeatureStringSafe(name: String) = delegate.getFeatureStringSafe(name)

    @Deprecated("Deprecated in Feature")
    override fun getFeatureBoolean(name: String) = delegate.getFeatureBoolean(name)

    override suspend fun getFeatureBooleanSafe(name: String) = delegate.getFeatureBooleanSafe(name)

    @Deprecated("Deprecated in Feature")
    override fun getFeatureInteger(name: String) = delegate.getFeatureInteger(name)

    override suspend fun getFeatureIntegerSafe(name: String) = delegate.getFeatureIntegerSafe(name)

    override suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String) = delegate.getCompositeBooleanSafe(featureKey, compositeKey)

    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String) = delegate.getCompositeIntSafe(featureKey, compositeKey)

    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String) = delegate.getCompositeStringSafe(featureKey, compositeKey)

    override fun isFeatureEnabled() = delegate.isFeatureEnabled()

    override suspend fun isFeatureEnabledSafe() = delegate.isFeatureEnabledSafe()

    override fun isReadyToBeQueried() = delegate.isReadyToBeQueried()

    override suspend fun peek(type: ValueType) = delegate.peek(type)

    companion object
}
