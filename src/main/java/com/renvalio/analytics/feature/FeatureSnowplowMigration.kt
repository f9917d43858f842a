/*
 * Feature for the SNOWPLOW_MIGRATION flag under the name snowplow_analytics_events. It holds no
 * logic of its own: the factory builds a delegate once at construction, every member forwards to
 * it, and team is fixed to CORE.
 */
package com.renvalio.analytics.feature

import com.renvalio.experiment.fullstack.Feature
import app.evaluation.ValueType
import app.flags.FeatureFlag
import app.flags.Team

class FeatureSnowplowMigration(factory: Feature.FeatureFactory) : Feature {

    override val team: Team get() = Team.CORE

    private val delegate = factory.createFlagFeature(FeatureFlag.SNOWPLOW_MIGRATION, "snowplow_analytics_events")

    override fun isReadyToBeQueried() = delegate.isReadyToBeQueried()

    /**
     * Suspending check, usable only from a coroutine; isFeatureEnabled below is the non-suspending
     * form of the same query on the delegate.
     */
    override suspend fun isFeatureEnabledSafe() = delegate.isFeatureEnabledSafe()

    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String) = delegate.getCompositeStringSafe(featureKey, compositeKey)

    override suspend fun peek(type: ValueType) = delegate.peek(type)

    override fun isFeatureEnabled() = delegate.isFeatureEnabled()

    /**
     * Marked deprecated to match Feature's own deprecation; the call still reaches the delegate
     * unchanged.
     */
    @Deprecated("Deprecated in Feature")
    override fun getFeatureString(name: String) = delegate.getFeatureString(name)

    @Deprecated("Deprecated in Feature")
    override fun getFeatureBoolean(name: String) = delegate.getFeatureBoolean(name)

    @Deprecated("Deprecated in Feature")
    override fun getFeatureInteger(name: String) = delegate.getFeatureInteger(name)

    /**
     * Composite lookups pass featureKey straight through, so callers choose the key rather than
     * this class.
     */
    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String) = delegate.getCompositeIntSafe(featureKey, compositeKey)

    override suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String) = delegate.getCompositeBooleanSafe(featureKey, compositeKey)

    override suspend fun getFeatureBooleanSafe(name: String) = delegate.getFeatureBooleanSafe(name)

    override suspend fun getFeatureIntegerSafe(name: String) = delegate.getFeatureIntegerSafe(name)

    override suspend fun getFeatureStringSafe(name: String) = delegate.getFeatureStringSafe(name)
}
