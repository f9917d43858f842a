/*
 * Wraps a Feature that the factory builds from the STAMP_CARD_DISCOUNT_TOGGLE flag paired with the
 * feature_weldetor_discount_toggle key, and forwards every Feature member to it with arguments
 * unchanged. The class adds no logic, so enabled checks, typed lookups, composites and readiness
 * all reflect that single instance.
 */
package app.features

import androidx.compose.runtime.internal.StabilityInferred
import app.evaluation.EvaluationResult
import app.evaluation.ValueType
import com.renvalio.experiment.fullstack.Feature
import app.flags.FeatureFlag
import kotlinx.coroutines.flow.StateFlow

@StabilityInferred(parameters = 0)
class WeldeTorDiscountToggleFeature(
    factory: Feature.FeatureFactory
) : Feature {

    /**
     * The flag and key are handed over together. This field is the class's only state, set once in
     * the constructor.
     */
    private val feature: Feature = factory.createFlagFeature(
        FeatureFlag.STAMP_CARD_DISCOUNT_TOGGLE,
        weldeTorDiscountToggle
    )

    override fun isFeatureEnabled(): Boolean = feature.isFeatureEnabled()

    override suspend fun isFeatureEnabledSafe(): Boolean = feature.isFeatureEnabledSafe()

    /**
     * peek forwards the requested ValueType and returns the wrapped EvaluationResult as is, with
     * no conversion.
     */
    override suspend fun peek(type: ValueType): EvaluationResult = feature.peek(type)

    override fun isReadyToBeQueried(): StateFlow<Boolean> = feature.isReadyToBeQueried()

    /**
     * This getter is deprecated. The suspend getFeatureBooleanSafe sends the same name to the same
     * feature.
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
     * Composite lookups pass both keys through verbatim, so featureKey need not match this class's
     * own key.
     */
    override suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String): Boolean = feature.getCompositeBooleanSafe(featureKey, compositeKey)

    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String): Int = feature.getCompositeIntSafe(featureKey, compositeKey)

    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String): String = feature.getCompositeStringSafe(featureKey, compositeKey)

    companion object {
        private const val weldeTorDiscountToggle = "feature_weldetor_discount_toggle"
    }
}
