/*
 * Wraps one feature built from the delivery options extension style key and exposes it through the
 * Feature interface. The constructor asks the factory for that inner feature once, and every
 * override passes its arguments straight to it and returns its result unchanged. Readiness,
 * defaults and evaluation all come from the inner feature. The class is internal, so only its own
 * module can construct it.
 */
package featureflags

import app.evaluation.EvaluationResult
import app.evaluation.ValueType
import com.renvalio.experiment.fullstack.Feature
import kotlinx.coroutines.flow.StateFlow

internal class DeliveryOptionsExtensionStyleFlag(
    factory: Feature.FeatureFactory
) : Feature {

    /**
     * Created once when the wrapper is constructed. Changing this key string points every method
     * below at a different feature.
     */
    private val flag: Feature = factory.createCountryFeature(
        "delivery_options_one_time_purchase_extension_style_value"
    )

    override suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String): Boolean =
        flag.getCompositeBooleanSafe(featureKey = featureKey, compositeKey = compositeKey)

    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String): Int =
        flag.getCompositeIntSafe(featureKey = featureKey, compositeKey = compositeKey)

    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String): String =
        flag.getCompositeStringSafe(featureKey = featureKey, compositeKey = compositeKey)

    override fun getFeatureBoolean(name: String): Boolean = flag.getFeatureBoolean(name = name)

    override suspend fun getFeatureBooleanSafe(name: String): Boolean =
        flag.getFeatureBooleanSafe(name = name)

    override fun getFeatureInteger(name: String): Int = flag.getFeatureInteger(name = name)

    override suspend fun getFeatureIntegerSafe(name: String): Int =
        flag.getFeatureIntegerSafe(name = name)

    override fun getFeatureString(name: String): String = flag.getFeatureString(name = name)

    override suspend fun getFeatureStringSafe(name: String): String =
        flag.getFeatureStringSafe(name = name)

    override fun isFeatureEnabled(): Boolean = flag.isFeatureEnabled()

    override suspend fun isFeatureEnabledSafe(): Boolean = flag.isFeatureEnabledSafe()

    override fun isReadyToBeQueried(): StateFlow<Boolean> = flag.isReadyToBeQueried()

    override suspend fun peek(type: ValueType): EvaluationResult = flag.peek(type = type)

    /**
     * Left empty so other code can declare extension members on
     * DeliveryOptionsExtensionStyleFlag.Companion.
     */
    companion object
}
