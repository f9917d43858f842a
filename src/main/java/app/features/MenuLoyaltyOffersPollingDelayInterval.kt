/*
 * Reads an integer polling delay from a Feature built by the factory from the
 * loyalty_offers_polling_delay_interval key, clamps negatives to zero, and otherwise forwards
 * every Feature member to that wrapped instance. getRetryInterval calls this class's own
 * getFeatureIntegerSafe, which calls the wrapped feature. The value therefore flows from the
 * wrapped feature through the forwarder and the clamp to the caller. No unit for the interval is
 * set here.
 */
package app.features

import androidx.compose.runtime.internal.StabilityInferred
import app.evaluation.EvaluationResult
import app.evaluation.ValueType
import com.renvalio.experiment.fullstack.Feature
import kotlinx.coroutines.flow.StateFlow

@StabilityInferred(parameters = 0)
class MenuLoyaltyOffersPollingDelayInterval(factory: Feature.FeatureFactory) : Feature {

    /**
     * All Feature members forward here. getRetryInterval is the only added behaviour.
     */
    private val feature: Feature = factory.createCountryFeature(loyaltyOffersPollingDelayInterval)

    /**
     * Suspends until the wrapped feature answers for its own key, then clamps the result. A
     * configured -5 becomes 0, while 0 or 3 pass through unchanged; large positive values are not
     * capped.
     */
    suspend fun getRetryInterval(): Int {
        val limit = getFeatureIntegerSafe(loyaltyOffersPollingDelayInterval)
        return limit.coerceAtLeast(0)
    }

    override suspend fun isFeatureEnabledSafe(): Boolean = feature.isFeatureEnabledSafe()

    override suspend fun peek(type: app.evaluation.ValueType): EvaluationResult = feature.peek(type)

    override fun isReadyToBeQueried(): StateFlow<Boolean> = feature.isReadyToBeQueried()

    override suspend fun getFeatureBooleanSafe(name: String): Boolean = feature.getFeatureBooleanSafe(name)

    /**
     * getRetryInterval depends on this forwarder, so changing it also changes the interval.
     */
    override suspend fun getFeatureIntegerSafe(name: String): Int = feature.getFeatureIntegerSafe(name)

    override suspend fun getFeatureStringSafe(name: String): String = feature.getFeatureStringSafe(name)

    override suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String): Boolean = feature.getCompositeBooleanSafe(featureKey, compositeKey)

    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String): Int = feature.getCompositeIntSafe(featureKey, compositeKey)

    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String): String = feature.getCompositeStringSafe(featureKey, compositeKey)

    /**
     * The non-suspending members come last. Its three getters are deprecated in favour of the Safe
     * counterparts above.
     */
    override fun isFeatureEnabled(): Boolean = feature.isFeatureEnabled()

    @Deprecated("Use getFeatureBooleanSafe")
    override fun getFeatureBoolean(name: String): Boolean = feature.getFeatureBoolean(name)

    @Deprecated("Use getFeatureIntegerSafe")
    override fun getFeatureInteger(name: String): Int = feature.getFeatureInteger(name)

    @Deprecated("Use getFeatureStringSafe")
    override fun getFeatureString(name: String): String = feature.getFeatureString(name)

    /**
     * The same constant is used both to create the feature and to read the interval, keeping the
     * two in step.
     */
    companion object {
        private const val loyaltyOffersPollingDelayInterval = "loyalty_offers_polling_delay_interval"
    }
}
