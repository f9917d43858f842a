/*
 * Binds the header placement of the fee transparency flag to the Feature interface, creating one
 * delegate from the factory with a FeatureFlag constant and a key string and forwarding every
 * member to it. No value is transformed on the way in or out, so results, defaults and failures
 * all come from the delegate. The suspend members, including peek, must be called from a
 * coroutine.
 */
package app.features

import com.renvalio.experiment.fullstack.Feature
import app.evaluation.EvaluationResult
import app.evaluation.ValueType
import app.flags.FeatureFlag
import kotlinx.coroutines.flow.StateFlow

/**
 * Only the factory is injected; the flag identity is fixed inside the class and cannot be chosen
 * by callers.
 */
class MenuHeaderDsaFeeTransparencyFeature(
    featureFactory: Feature.FeatureFactory,
) : Feature {

    /**
     * Uses MENU_DSA_FEE_TRANSPARENCY_IN_HEADER_ENABLED, not the constant DsaFeeTransparencyFeature
     * passes, so the two wrappers hand the factory different identifiers.
     */
    private val delegate: Feature = featureFactory.createFlagFeature(
        FeatureFlag.MENU_DSA_FEE_TRANSPARENCY_IN_HEADER_ENABLED,
        "menu_header_dsa_fee_transparency_enabled",
    )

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
     * Returns the delegate's StateFlow as is; callers can collect it and wait for true before
     * using the query methods.
     */
    override fun isReadyToBeQueried(): StateFlow<Boolean> = delegate.isReadyToBeQueried()

    override suspend fun peek(type: ValueType): EvaluationResult = delegate.peek(type)

    companion object
}
