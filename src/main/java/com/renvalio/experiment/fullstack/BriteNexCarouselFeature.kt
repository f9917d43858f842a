/*
 * Presents the exclusive_offers_carousel_feature switch as a Feature that forwards every member to
 * one factory-built delegate and keeps no other state.
 */
package com.renvalio.experiment.fullstack

import app.evaluation.ValueType

internal class BriteNexCarouselFeature(factory: Feature.FeatureFactory) : Feature {

    /**
     * No country configuration is passed, so the factory uses FeatureFlag.NOOP with
     * FeatureConfiguration.UnsafeCountryConfiguration for this key, and this class has no
     * per-country table. A factory that already holds a delegate returns that one instead.
     */
    private val delegate = factory.createCountryFeature(
        "exclusive_offers_carousel_feature",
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

    /**
     * The requested ValueType goes through unchanged, and the delegate's EvaluationResult is
     * returned as it is.
     */
    override suspend fun peek(type: ValueType) = delegate.peek(type)

    companion object
}
