/*
 * Country feature keyed snowplow_anonymous_tracking that forwards every Feature member to a
 * delegate built by the factory. Its enabled state and its two allow-lists are read as composite
 * values under KEY, and the lists are parsed from comma-separated strings.
 */
package com.renvalio.analytics.feature

import com.renvalio.experiment.fullstack.Feature
import app.evaluation.ValueType
import app.flags.Team

@Suppress("HasPlatformType")
class FeatureSnowplowAnonymousTracking(factory: Feature.FeatureFactory) : Feature {

    override val team: Team get() = Team.CORE

    companion object {
        const val KEY = "snowplow_anonymous_tracking"
    }

    private val delegate: Feature = factory.createCountryFeature(
        KEY,
        null
    )

    /**
     * Reads the composite isEnabled value rather than the delegate's own isFeatureEnabledSafe, so
     * the result follows that sub-value.
     */
    override suspend fun isFeatureEnabledSafe() =
        getCompositeBooleanSafe(KEY, "isEnabled")

    /**
     * Splits on commas, trims, drops empty pieces, then removes duplicates: " a, b,,a " gives {a,
     * b}, and a blank value gives an empty set.
     */
    suspend fun getAllowedContexts(): Set<String> =
        getCompositeStringSafe(KEY, "allowedContexts")
            .takeIf { it.isNotBlank() }
            ?.split(',')
            ?.map { it.trim() }
            ?.filter { it.isNotEmpty() }
            ?.toSet()
            ?: emptySet()

    /**
     * Same parsing as getAllowedContexts, applied to the allowedEvents composite value.
     */
    suspend fun getAllowedEvents(): Set<String> =
        getCompositeStringSafe(KEY, "allowedEvents")
            .takeIf { it.isNotBlank() }
            ?.split(',')
            ?.map { it.trim() }
            ?.filter { it.isNotEmpty() }
            ?.toSet()
            ?: emptySet()

    // delegate methods

    override fun isReadyToBeQueried() = delegate.isReadyToBeQueried()

    /**
     * Unlike isFeatureEnabledSafe, these forwarders pass the caller's featureKey through unchanged
     * rather than using KEY.
     */
    override suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String) = delegate.getCompositeBooleanSafe(featureKey, compositeKey)

    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String) = delegate.getCompositeIntSafe(featureKey, compositeKey)

    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String) = delegate.getCompositeStringSafe(featureKey, compositeKey)

    override suspend fun peek(type: ValueType) = delegate.peek(type)

    override fun isFeatureEnabled() = delegate.isFeatureEnabled()

    @Deprecated("Deprecated in Feature")
    override fun getFeatureString(name: String) = delegate.getFeatureString(name)

    @Deprecated("Deprecated in Feature")
    override fun getFeatureBoolean(name: String) = delegate.getFeatureBoolean(name)

    @Deprecated("Deprecated in Feature")
    override fun getFeatureInteger(name: String) = delegate.getFeatureInteger(name)

    override suspend fun getFeatureBooleanSafe(name: String) = delegate.getFeatureBooleanSafe(name)

    override suspend fun getFeatureIntegerSafe(name: String) = delegate.getFeatureIntegerSafe(name)

    override suspend fun getFeatureStringSafe(name: String) = delegate.getFeatureStringSafe(name)
}
