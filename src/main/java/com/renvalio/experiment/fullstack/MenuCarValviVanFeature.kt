/*
 * Wraps the country-scoped feature menu-car-group-ordering so that callers use it through the
 * Feature interface. The factory builds one delegate at construction, with no country
 * configuration passed, and every override then returns that delegate's answer unchanged.
 */
package com.renvalio.experiment.fullstack

import app.evaluation.ValueType

class MenuCarValviVanFeature(private val factory: Feature.FeatureFactory) : Feature {

    /**
     * Built once per instance; the factory is used only here, so this object holds no other
     * working state.
     */
    private val feature = factory.createCountryFeature("menu-car-group-ordering")

    override suspend fun getCompositeBooleanSafe(featureKey: String,
                                                 compositeKey: String) = feature.getCompositeBooleanSafe(featureKey, compositeKey)
    override suspend fun getCompositeIntSafe(featureKey: String,
                                             compositeKey: String) = feature.getCompositeIntSafe(featureKey, compositeKey)
    override suspend fun getCompositeStringSafe(featureKey: String,
                                                compositeKey: String) = feature.getCompositeStringSafe(featureKey, compositeKey)
    /**
     * Non-suspending getters forward to the delegate's matching non-suspending getters, and the
     * Safe variants forward to its suspending ones.
     */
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

    companion object
}
