/*
 * Presents the Omnibus pricing item-card setting as a Feature, creating a country-based delegate
 * from a single key string and forwarding each interface member to it with its arguments
 * untouched. The class holds no state other than that delegate, and its suspend members, including
 * peek, need a coroutine.
 */
package app.features

import com.renvalio.experiment.fullstack.Feature
import app.evaluation.EvaluationResult
import app.evaluation.ValueType
import kotlinx.coroutines.flow.StateFlow

/**
 * Forwards all Feature members to delegate unchanged.
 */
class OmnibusPricingItemCardFeature(
    featureFactory: Feature.FeatureFactory,
) : Feature {

    /**
     * Built during construction with the one-argument createCountryFeature overload, so any
     * per-country defaults come from the factory.
     */
    private val delegate: Feature = featureFactory.createCountryFeature(
        "omnibus_pricing_item_card_menu",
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

    /**
     * Composite lookups take an outer featureKey and an inner compositeKey, forward both in that
     * order, and return the delegate's typed value.
     */
    override suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String): Boolean =
        delegate.getCompositeBooleanSafe(featureKey, compositeKey)

    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String): Int =
        delegate.getCompositeIntSafe(featureKey, compositeKey)

    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String): String =
        delegate.getCompositeStringSafe(featureKey, compositeKey)

    override fun isFeatureEnabled(): Boolean = delegate.isFeatureEnabled()

    override suspend fun isFeatureEnabledSafe(): Boolean = delegate.isFeatureEnabledSafe()

    /**
     * Non-suspending, so callers can obtain the readiness StateFlow outside a coroutine and
     * collect it later.
     */
    override fun isReadyToBeQueried(): StateFlow<Boolean> = delegate.isReadyToBeQueried()

    override suspend fun peek(type: ValueType): EvaluationResult = delegate.peek(type)

    /**
     * Empty companion; extensions can be declared on OmnibusPricingItemCardFeature.Companion.
     */
    companion object
}
