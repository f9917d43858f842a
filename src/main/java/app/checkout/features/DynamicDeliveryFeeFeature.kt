/*
 * Wraps a flag-backed Feature for checkout code, built by the factory from the dynamic delivery
 * fee FeatureFlag constant paired with a string key. The single delegate is created when the
 * object is constructed. Synchronous, deprecated and suspending calls all go to it with their
 * arguments untouched, and its results come back without change.
 */
package app.checkout.features

import com.renvalio.experiment.fullstack.Feature
import app.evaluation.EvaluationResult
import app.evaluation.ValueType
import app.flags.FeatureFlag
import kotlinx.coroutines.flow.StateFlow

/**
 * Feature backed by the checkout dynamic delivery fee flag; every call is delegated to it.
 */
class DynamicDeliveryFeeFeature(factory: Feature.FeatureFactory) : Feature {

    /**
     * Evaluated once in the constructor; every later call on this instance reuses the same
     * delegate rather than asking the factory again.
     */
    private val feature = factory.createFlagFeature(
        FeatureFlag.CHECKOUT_DYNAMIC_DELIVERY_FEE,
        "checkout_dynamic_delivery_fee",
    )

    /**
     * Returns the delegate's StateFlow, so callers can read its current value or collect later
     * changes instead of calling repeatedly.
     */
    override fun isReadyToBeQueried(): StateFlow<Boolean>
        = feature.isReadyToBeQueried()

    override fun isFeatureEnabled(): Boolean = feature.isFeatureEnabled()

    @Deprecated("Deprecated in Feature")
    override fun getFeatureBoolean(name: String): Boolean = feature.getFeatureBoolean(name)

    @Deprecated("Deprecated in Feature")
    override fun getFeatureInteger(name: String): Int = feature.getFeatureInteger(name)

    @Deprecated("Deprecated in Feature")
    override fun getFeatureString(name: String): String = feature.getFeatureString(name)

    override suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String): Boolean =
        feature.getCompositeBooleanSafe(featureKey, compositeKey)

    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String): Int =
        feature.getCompositeIntSafe(featureKey, compositeKey)

    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String): String =
        feature.getCompositeStringSafe(featureKey, compositeKey)

    override suspend fun isFeatureEnabledSafe(): Boolean = feature.isFeatureEnabledSafe()

    override suspend fun getFeatureBooleanSafe(name: String): Boolean = feature.getFeatureBooleanSafe(name)

    override suspend fun getFeatureIntegerSafe(name: String): Int = feature.getFeatureIntegerSafe(name)

    override suspend fun getFeatureStringSafe(name: String): String = feature.getFeatureStringSafe(name)

    override suspend fun peek(type: ValueType): EvaluationResult = feature.peek(type)

    companion object
}
