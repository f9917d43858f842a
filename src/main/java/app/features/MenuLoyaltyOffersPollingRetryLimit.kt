/*
 * Reads an integer retry limit from a Feature created by the factory from the
 * loyalty_offers_polling_retry_limit key, floors it at zero, and forwards every other Feature
 * member to that wrapped instance unchanged. getMaxRetryLimit goes through this class's
 * getFeatureIntegerSafe, so the lookup and the wrapped feature share one key and one path.
 */
package app.features

import androidx.compose.runtime.internal.StabilityInferred
import app.evaluation.EvaluationResult
import app.evaluation.ValueType
import com.renvalio.experiment.fullstack.Feature
import kotlinx.coroutines.flow.StateFlow

@StabilityInferred(parameters = 0)
class MenuLoyaltyOffersPollingRetryLimit(factory: Feature.FeatureFactory) : Feature {

    /**
     * All Feature members forward here. getMaxRetryLimit is the only added behaviour.
     */
    private val feature: Feature = factory.createCountryFeature(loyaltyOffersPollingRetryLimit)

    /**
     * Asks the wrapped feature for the integer under the key it was created with, then floors it
     * at zero. So -1 yields 0 and 4 stays 4; there is no upper bound, so any positive value
     * reaches the caller unchanged.
     */
    suspend fun getMaxRetryLimit(): Int {
        val limit = getFeatureIntegerSafe(loyaltyOffersPollingRetryLimit)
        return limit.coerceAtLeast(0)
    }

    override fun isFeatureEnabled(): Boolean = feature.isFeatureEnabled()

    override suspend fun isFeatureEnabledSafe(): Boolean = feature.isFeatureEnabledSafe()

    override suspend fun peek(type: app.evaluation.ValueType): EvaluationResult = feature.peek(type)

    override fun isReadyToBeQueried(): StateFlow<Boolean> = feature.isReadyToBeQueried()

    /**
     * The blocking getters are deprecated. They forward to the same wrapped feature as their
     * suspend counterparts.
     */
    @Deprecated("Use getFeatureBooleanSafe")
    override fun getFeatureBoolean(name: String): Boolean = feature.getFeatureBoolean(name)

    @Deprecated("Use getFeatureIntegerSafe")
    override fun getFeatureInteger(name: String): Int = feature.getFeatureInteger(name)

    @Deprecated("Use getFeatureStringSafe")
    override fun getFeatureString(name: String): String = feature.getFeatureString(name)

    override suspend fun getFeatureBooleanSafe(name: String): Boolean = feature.getFeatureBooleanSafe(name)

    /**
     * This is the route getMaxRetryLimit uses. It forwards the name untouched, so passing a
     * different key queries the wrapped feature for that name instead.
     */
    override suspend fun getFeatureIntegerSafe(name: String): Int = feature.getFeatureIntegerSafe(name)

    override suspend fun getFeatureStringSafe(name: String): String = feature.getFeatureStringSafe(name)

    override suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String): Boolean = feature.getCompositeBooleanSafe(featureKey, compositeKey)

    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String): Int = feature.getCompositeIntSafe(featureKey, compositeKey)

    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String): String = feature.getCompositeStringSafe(featureKey, compositeKey)

    /**
     * Shared by construction and getMaxRetryLimit. Renaming it here updates both together.
     */
    companion object {
        private const val loyaltyOffersPollingRetryLimit = "loyalty_offers_polling_retry_limit"
    }
}
