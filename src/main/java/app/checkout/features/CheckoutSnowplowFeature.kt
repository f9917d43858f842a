/*
 * Exposes the checkout snowplow flag as a Feature by passing every query to one delegate that the
 * injected factory builds. Nothing is computed or cached here. Each typed getter, composite
 * lookup, enabled check, readiness flow and peek returns whatever the delegate returns for the
 * same arguments. The suspend and blocking getter pairs read that same delegate, so switching from
 * one to the other changes only the calling style and not the source of the value.
 */
package app.checkout.features

import com.renvalio.experiment.fullstack.Feature
import app.evaluation.EvaluationResult
import app.evaluation.ValueType
import app.flags.FeatureFlag
import kotlinx.coroutines.flow.StateFlow

class CheckoutSnowplowFeature(
    factory: Feature.FeatureFactory
) : Feature {

    /**
     * The delegate is created once in the constructor and shared by all overrides. Unlike the
     * country features beside it, the factory gets both FeatureFlag.CHECKOUT_SNOWPLOW and the
     * string key checkout_snowplow_feature.
     */
    private val feature = factory.createFlagFeature(FeatureFlag.CHECKOUT_SNOWPLOW, "checkout_snowplow_feature")

    override suspend fun getFeatureBooleanSafe(name: String): Boolean = feature.getFeatureBooleanSafe(name)

    /**
     * The non-suspending variants are marked Deprecated and the suspend ones are not. Both forward to the
     * same delegate.
     */
    @Deprecated("Use getFeatureBooleanSafe")
    override fun getFeatureBoolean(name: String): Boolean = feature.getFeatureBoolean(name)

    override suspend fun getFeatureStringSafe(name: String): String = feature.getFeatureStringSafe(name)

    @Deprecated("Use getFeatureStringSafe")
    override fun getFeatureString(name: String): String = feature.getFeatureString(name)

    override suspend fun getFeatureIntegerSafe(name: String): Int = feature.getFeatureIntegerSafe(name)

    @Deprecated("Use getFeatureIntegerSafe")
    override fun getFeatureInteger(name: String): Int = feature.getFeatureInteger(name)

    override suspend fun getCompositeBooleanSafe(
        featureKey: String,
        compositeKey: String
    ): Boolean = feature.getCompositeBooleanSafe(featureKey, compositeKey)

    override suspend fun getCompositeIntSafe(
        featureKey: String,
        compositeKey: String
    ): Int = feature.getCompositeIntSafe(featureKey, compositeKey)

    override suspend fun getCompositeStringSafe(
        featureKey: String,
        compositeKey: String
    ): String = feature.getCompositeStringSafe(featureKey, compositeKey)

    /**
     * The delegate's StateFlow is returned as is, so its current value and its updates are exactly
     * the delegate's.
     */
    override fun isReadyToBeQueried(): StateFlow<Boolean> = feature.isReadyToBeQueried()

    override fun isFeatureEnabled(): Boolean = feature.isFeatureEnabled()

    override suspend fun isFeatureEnabledSafe(): Boolean = feature.isFeatureEnabledSafe()

    override suspend fun peek(type: ValueType): EvaluationResult = feature.peek(type)

    companion object
}
