/*
 * Country-scoped Feature named store_tracking whose every member forwards to a delegate built by
 * the factory at construction, with team fixed to CORE. No parsing or defaults are added, so
 * results are exactly what the delegate returns.
 */
package com.renvalio.analytics.feature

import com.renvalio.experiment.fullstack.Feature
import app.evaluation.ValueType
import app.flags.Team

class FeatureStoreTracking(factory: Feature.FeatureFactory) : Feature {

    override val team: Team get() = Team.CORE

    companion object {
        /**
         * Private, so other code cannot reference this key through the class, unlike the public
         * KEY in FeatureSnowplowAnonymousTracking.
         */
        private const val Name: String = "store_tracking"
    }

    /**
     * Built from the name alone; FeatureSnowplowAnonymousTracking calls the same factory method
     * with a second, null argument.
     */
    private val delegate = factory.createCountryFeature(Name)

    override fun isReadyToBeQueried() = delegate.isReadyToBeQueried()

    /**
     * Enabled state comes straight from the delegate, not from a composite sub-value.
     */
    override suspend fun isFeatureEnabledSafe() = delegate.isFeatureEnabledSafe()

    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String) = delegate.getCompositeStringSafe(featureKey, compositeKey)

    override suspend fun peek(type: ValueType) = delegate.peek(type)

    override fun isFeatureEnabled() = delegate.isFeatureEnabled()

    @Deprecated("Deprecated in Feature")
    override fun getFeatureString(name: String) = delegate.getFeatureString(name)

    @Deprecated("Deprecated in Feature")
    override fun getFeatureBoolean(name: String) = delegate.getFeatureBoolean(name)

    @Deprecated("Deprecated in Feature")
    override fun getFeatureInteger(name: String) = delegate.getFeatureInteger(name)

    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String) = delegate.getCompositeIntSafe(featureKey, compositeKey)

    override suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String) = delegate.getCompositeBooleanSafe(featureKey, compositeKey)

    override suspend fun getFeatureBooleanSafe(name: String) = delegate.getFeatureBooleanSafe(name)

    override suspend fun getFeatureIntegerSafe(name: String) = delegate.getFeatureIntegerSafe(name)

    override suspend fun getFeatureStringSafe(name: String) = delegate.getFeatureStringSafe(name)
}
