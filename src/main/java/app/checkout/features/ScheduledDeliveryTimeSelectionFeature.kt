/*
 * Exposes the country feature checkout_scheduled_delivery_time_selection_redesign_enabled as its
 * own Feature type. The single delegate comes from the factory at construction. Each override
 * passes its arguments through and returns the delegate's result unchanged. The suspend getters
 * and their deprecated blocking twins, the composite lookups, the readiness flow and peek
 * therefore all observe one shared delegate and no state of this class.
 */
package app.checkout.features

import com.renvalio.experiment.fullstack.Feature
import app.evaluation.EvaluationResult
import app.evaluation.ValueType
import kotlinx.coroutines.flow.StateFlow

class ScheduledDeliveryTimeSelectionFeature(
    factory: Feature.FeatureFactory
) : Feature {

    /**
     * The delegate is built from the key string only, without a per-country configuration object,
     * and is reused by every method below.
     */
    private val feature = factory.createCountryFeature("checkout_scheduled_delivery_time_selection_redesign_enabled")

    override suspend fun getFeatureBooleanSafe(name: String): Boolean = feature.getFeatureBooleanSafe(name)

    /**
     * The non-suspending variants are marked Deprecated and the suspend ones are not. Both read the same
     * delegate.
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

    override fun isReadyToBeQueried(): StateFlow<Boolean> = feature.isReadyToBeQueried()

    override fun isFeatureEnabled(): Boolean = feature.isFeatureEnabled()

    override suspend fun isFeatureEnabledSafe(): Boolean = feature.isFeatureEnabledSafe()

    override suspend fun peek(type: ValueType): EvaluationResult = feature.peek(type)

    companion object
}
