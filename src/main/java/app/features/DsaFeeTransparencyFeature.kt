/*
 * Adapts one feature flag to the Feature interface by building a single delegate in the
 * constructor and routing every call through it. The factory receives a FeatureFlag constant and a
 * string key, and nothing here reads either again, so evaluation and defaults are whatever the
 * returned Feature provides. Synchronous getters and their suspend Safe twins reach the same
 * delegate, so both kinds of call see the same underlying object.
 */
package app.features

import com.renvalio.experiment.fullstack.Feature
import app.evaluation.EvaluationResult
import app.evaluation.ValueType
import app.flags.FeatureFlag
import kotlinx.coroutines.flow.StateFlow

/**
 * Thin wrapper: every Feature member forwards to delegate with its arguments unchanged, so all
 * behaviour comes from the factory, the flag and the featureId.
 */
class DsaFeeTransparencyFeature(
    featureFactory: Feature.FeatureFactory,
) : Feature {

    /**
     * Built once per instance during construction; changing the flag constant or the key string
     * changes which value every method below reports.
     */
    private val delegate: Feature = featureFactory.createFlagFeature(
        FeatureFlag.MENU_DSA_FEE_TRANSPARENCY_ENABLED,
        "menu_dsa_fee_transparency_enabled",
    )

    /**
     * Deprecated members still compile for callers, but each use emits a warning that names the
     * suspend replacement.
     */
    @Deprecated("Use getFeatureBooleanSafe")
    override fun getFeatureBoolean(name: String): Boolean = delegate.getFeatureBoolean(name)

    @Deprecated("Use getFeatureIntegerSafe")
    override fun getFeatureInteger(name: String): Int = delegate.getFeatureInteger(name)

    @Deprecated("Use getFeatureStringSafe")
    override fun getFeatureString(name: String): String = delegate.getFeatureString(name)

    override suspend fun getFeatureBooleanSafe(name: String): Boolean = delegate.getFeatureBooleanSafe(name)

    override suspend fun getFeatureIntegerSafe(name: String): Int = delegate.getFeatureIntegerSafe(name)

    override suspend fun getFeatureStringSafe(name: String): String = delegate.getFeatureStringSafe(name)

    override suspend fun getCompositeBooleanSafe(
        featureKey: String,
        compositeKey: String,
    ): Boolean = delegate.getCompositeBooleanSafe(featureKey, compositeKey)

    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String): Int =
        delegate.getCompositeIntSafe(featureKey, compositeKey)

    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String): String =
        delegate.getCompositeStringSafe(featureKey, compositeKey)

    override fun isFeatureEnabled(): Boolean = delegate.isFeatureEnabled()

    override suspend fun isFeatureEnabledSafe(): Boolean = delegate.isFeatureEnabledSafe()

    /**
     * Returns whatever StateFlow the delegate returns, without wrapping or transforming it.
     */
    override fun isReadyToBeQueried(): StateFlow<Boolean> = delegate.isReadyToBeQueried()

    override suspend fun peek(type: ValueType): EvaluationResult = delegate.peek(type)

    companion object
}
