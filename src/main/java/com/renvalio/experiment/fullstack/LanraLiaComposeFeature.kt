/*
 * Exposes one remote flag key as a Feature whose country availability comes from the caller rather
 * than being built here. The delegate is made once in the constructor from the literal key and
 * that availability object. Every member then forwards to it with the same arguments, so results,
 * readiness and evaluation all come from the delegate.
 */
package com.renvalio.experiment.fullstack

import app.evaluation.EvaluationResult
import app.evaluation.ValueType
import kotlinx.coroutines.flow.StateFlow

class LanraLiaComposeFeature(
    factory: Feature.FeatureFactory,
    lanraLiaComposeCountryConfiguration: LanraLiaFeature.LanraLiaCountryAvailability
) : Feature {

    /**
     * The key is written inline here rather than in a companion constant, and changing it changes
     * which key the delegate is built for.
     */
    private val delegate = factory.createCountryFeature(
        "feature_lanralia_compose",
        lanraLiaComposeCountryConfiguration,
    )

    override suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String): Boolean =
        delegate.getCompositeBooleanSafe(featureKey, compositeKey)

    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String): Int =
        delegate.getCompositeIntSafe(featureKey, compositeKey)

    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String): String =
        delegate.getCompositeStringSafe(featureKey, compositeKey)

    @Deprecated("Use getFeatureBooleanSafe")
    override fun getFeatureBoolean(name: String): Boolean =
        delegate.getFeatureBoolean(name)

    override suspend fun getFeatureBooleanSafe(name: String): Boolean =
        delegate.getFeatureBooleanSafe(name)

    @Deprecated("Use getFeatureIntegerSafe")
    override fun getFeatureInteger(name: String): Int =
        delegate.getFeatureInteger(name)

    override suspend fun getFeatureIntegerSafe(name: String): Int =
        delegate.getFeatureIntegerSafe(name)

    @Deprecated("Use getFeatureStringSafe")
    override fun getFeatureString(name: String): String =
        delegate.getFeatureString(name)

    override suspend fun getFeatureStringSafe(name: String): String =
        delegate.getFeatureStringSafe(name)

    override fun isFeatureEnabled(): Boolean =
        delegate.isFeatureEnabled()

    override suspend fun isFeatureEnabledSafe(): Boolean =
        delegate.isFeatureEnabledSafe()

    override fun isReadyToBeQueried(): StateFlow<Boolean> =
        delegate.isReadyToBeQueried()

    /**
     * Passes the requested value type through and returns the delegate's evaluation result without
     * inspecting it.
     */
    override suspend fun peek(type: ValueType): EvaluationResult =
        delegate.peek(type)
}
