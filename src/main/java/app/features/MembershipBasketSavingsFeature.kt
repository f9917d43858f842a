/*
 * Wraps one Feature, built by the factory from the membership_basket_savings_enabled key, and
 * passes every Feature call straight through to it with arguments unchanged. Callers get a typed
 * handle, but all evaluation happens in the wrapped instance. The class adds no logic and holds no
 * state besides that instance.
 */
package app.features

import androidx.compose.runtime.internal.StabilityInferred
import app.evaluation.EvaluationResult
import app.evaluation.ValueType
import com.renvalio.experiment.fullstack.Feature
import kotlinx.coroutines.flow.StateFlow

@StabilityInferred(parameters = 0)
class MembershipBasketSavingsFeature(factory: Feature.FeatureFactory) : Feature {

    /**
     * Created once at construction through createCountryFeature. Every override below reads from
     * this instance.
     */
    private val feature: Feature = factory.createCountryFeature(membershipBasketSavings)

    override fun isFeatureEnabled(): Boolean = feature.isFeatureEnabled()

    override suspend fun isFeatureEnabledSafe(): Boolean = feature.isFeatureEnabledSafe()

    override suspend fun peek(type: ValueType): EvaluationResult = feature.peek(type)

    override fun isReadyToBeQueried(): StateFlow<Boolean> = feature.isReadyToBeQueried()

    /**
     * The blocking getters are deprecated in favour of the suspend Safe versions. Both forms send
     * the caller's name unchanged to the same wrapped feature.
     */
    @Deprecated("Use getFeatureBooleanSafe")
    override fun getFeatureBoolean(name: String): Boolean = feature.getFeatureBoolean(name)

    override suspend fun getFeatureBooleanSafe(name: String): Boolean = feature.getFeatureBooleanSafe(name)

    @Deprecated("Use getFeatureIntegerSafe")
    override fun getFeatureInteger(name: String): Int = feature.getFeatureInteger(name)

    override suspend fun getFeatureIntegerSafe(name: String): Int = feature.getFeatureIntegerSafe(name)

    @Deprecated("Use getFeatureStringSafe")
    override fun getFeatureString(name: String): String = feature.getFeatureString(name)

    override suspend fun getFeatureStringSafe(name: String): String = feature.getFeatureStringSafe(name)

    /**
     * The composite getters pass both keys through as given, so featureKey is not tied to this
     * class's own key.
     */
    override suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String): Boolean = feature.getCompositeBooleanSafe(featureKey, compositeKey)

    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String): Int = feature.getCompositeIntSafe(featureKey, compositeKey)

    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String): String = feature.getCompositeStringSafe(featureKey, compositeKey)

    /**
     * The key is private, so outside code reaches it only through this wrapper.
     */
    companion object {
        private const val membershipBasketSavings = "membership_basket_savings_enabled"
    }
}
