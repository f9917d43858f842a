/*
 * Presents the menu group ordering switch as a Feature, backed by a delegate that the factory
 * builds from FeatureFlag.MENU_GROUP_ORDERING together with the key menu_group_ordering_enabled.
 * It goes through the factory's flag-feature method rather than the country one, and all overrides
 * pass straight through to that delegate.
 */
package com.renvalio.experiment.fullstack

import app.evaluation.ValueType
import app.flags.FeatureFlag

class MenuValviVanEnabledFeature(factory: Feature.FeatureFactory) : Feature {
    override suspend fun getCompositeBooleanSafe(
        featureKey: String,
        compositeKey: String
    ) = feature.getCompositeBooleanSafe(featureKey, compositeKey)

    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String) =
        feature.getCompositeIntSafe(featureKey, compositeKey)

    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String) =
        feature.getCompositeStringSafe(featureKey, compositeKey)

    override fun getFeatureBoolean(name: String) = feature.getFeatureBoolean(name)
    override suspend fun getFeatureBooleanSafe(name: String) = feature.getFeatureBooleanSafe(name)
    override fun getFeatureInteger(name: String) = feature.getFeatureInteger(name)
    override suspend fun getFeatureIntegerSafe(name: String) = feature.getFeatureIntegerSafe(name)
    override fun getFeatureString(name: String) = feature.getFeatureString(name)
    override suspend fun getFeatureStringSafe(name: String) = feature.getFeatureStringSafe(name)
    override fun isFeatureEnabled() = feature.isFeatureEnabled()
    override suspend fun isFeatureEnabledSafe() = feature.isFeatureEnabledSafe()
    override fun isReadyToBeQueried() = feature.isReadyToBeQueried()
    override suspend fun peek(type: ValueType) = feature.peek(type)

    /**
     * Set at construction, after the overrides in source order; no initializer calls them, so the
     * delegate is in place before any call on a constructed instance.
     */
    private val feature =
        factory.createFlagFeature(FeatureFlag.MENU_GROUP_ORDERING, "menu_group_ordering_enabled")

    companion object
}
