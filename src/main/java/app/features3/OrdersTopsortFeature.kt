/*
 * Wraps one delegate made by the factory's country-feature call with the key orders_topsort. Every
 * Feature member on the wrapper calls the matching member on that delegate with the same
 * arguments. The delegate is the sole state and is fixed when the object is built, so no call
 * order is required. Deprecated synchronous getters keep their deprecation, so callers still see
 * warnings, while the suspend Safe getters need a coroutine.
 */
package app.features3

import com.renvalio.experiment.fullstack.Feature
import com.renvalio.experiment.fullstack.Feature.FeatureFactory
import app.evaluation.EvaluationResult
import app.evaluation.ValueType
import kotlinx.coroutines.flow.StateFlow

/**
 * Feature forwarding every member, unchanged, to one feature created from key orders_topsort.
 */
class OrdersTopsortFeature(factory: FeatureFactory) : Feature {

    /**
     * Typed as Feature, so only Feature members of the created object are reachable here.
     * Created once, during construction.
     */
    private val feature: Feature = factory.createCountryFeature(
        "orders_topsort",
    )

    /**
     * Empty; gives code elsewhere a Companion receiver for extension members.
     */
    companion object {}

    override suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String): Boolean =
        feature.getCompositeBooleanSafe(featureKey, compositeKey)

    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String): Int =
        feature.getCompositeIntSafe(featureKey, compositeKey)

    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String): String =
        feature.getCompositeStringSafe(featureKey, compositeKey)

    /**
     * The annotation is repeated on the override, so calls made through OrdersTopsortFeature are
     * flagged as deprecated too.
     */
    @Deprecated("Deprecated in Feature")
    override fun getFeatureBoolean(name: String): Boolean = feature.getFeatureBoolean(name)

    override suspend fun getFeatureBooleanSafe(name: String): Boolean =
        feature.getFeatureBooleanSafe(name)

    @Deprecated("Deprecated in Feature")
    override fun getFeatureInteger(name: String): Int = feature.getFeatureInteger(name)

    override suspend fun getFeatureIntegerSafe(name: String): Int =
        feature.getFeatureIntegerSafe(name)

    @Deprecated("Deprecated in Feature")
    override fun getFeatureString(name: String): String = feature.getFeatureString(name)

    override suspend fun getFeatureStringSafe(name: String): String =
        feature.getFeatureStringSafe(name)

    override fun isFeatureEnabled(): Boolean = feature.isFeatureEnabled()

    override suspend fun isFeatureEnabledSafe(): Boolean = feature.isFeatureEnabledSafe()

    /**
     * Returns the delegate's StateFlow as is, so observers follow the delegate's readiness.
     */
    override fun isReadyToBeQueried(): StateFlow<Boolean> = feature.isReadyToBeQueried()

    override suspend fun peek(type: ValueType): EvaluationResult = feature.peek(type)
}
