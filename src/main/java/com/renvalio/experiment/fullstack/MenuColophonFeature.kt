/*
 * Builds the Feature for FeatureFlag.MENU_COLOPHON_ENABLED, paired with the key
 * "menu_colophon_enabled", through a single delegate made once at construction. Each override
 * passes its arguments to that delegate unchanged, so every answer comes from the factory's
 * flag-backed object.
 */
package com.renvalio.experiment.fullstack

import app.evaluation.EvaluationResult
import app.evaluation.ValueType
import app.flags.FeatureFlag

/**
 * Forwards every Feature call to a flag-backed feature built from
 * FeatureFlag.MENU_COLOPHON_ENABLED; this class adds no logic.
 */
class MenuColophonFeature(
    featureFactory: Feature.FeatureFactory
) : Feature {

    /**
     * Takes both the flag constant and a string key, and unlike the country features no toggle
     * table is passed.
     */
    private val delegate = featureFactory.createFlagFeature(
        FeatureFlag.MENU_COLOPHON_ENABLED,
        "menu_colophon_enabled"
    )

    override fun isFeatureEnabled(): Boolean = delegate.isFeatureEnabled()

    override suspend fun isFeatureEnabledSafe(): Boolean = delegate.isFeatureEnabledSafe()

    @Deprecated("Use getFeatureBooleanSafe instead")
    override fun getFeatureBoolean(
        name: String
    ): Boolean = delegate.getFeatureBoolean(name)

    override suspend fun getFeatureBooleanSafe(name: String): Boolean = delegate.getFeatureBooleanSafe(name)

    @Deprecated("Use getFeatureIntegerSafe instead")
    override fun getFeatureInteger(
        name: String
    ): Int = delegate.getFeatureInteger(name)

    override suspend fun getFeatureIntegerSafe(name: String) = delegate.getFeatureIntegerSafe(name)

    @Deprecated("Use getFeatureStringSafe instead")
    override fun getFeatureString(
        name: String
    ): String = delegate.getFeatureString(name)

    override suspend fun getFeatureStringSafe(name: String) = delegate.getFeatureStringSafe(name)

    /**
     * featureKey and compositeKey pass through as given, so values of other features can be read
     * through this class.
     */
    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String) =
        delegate.getCompositeStringSafe(featureKey, compositeKey)

    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String) =
        delegate.getCompositeIntSafe(featureKey, compositeKey)

    override suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String) =
        delegate.getCompositeBooleanSafe(featureKey, compositeKey)

    /**
     * Callers can await this with first { it }, as isSafeEnabled does, before they use the
     * deprecated synchronous getters.
     */
    override fun isReadyToBeQueried() = delegate.isReadyToBeQueried()

    override suspend fun peek(type: ValueType): EvaluationResult = delegate.peek(type)

    companion object
}
