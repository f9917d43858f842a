/*
 * Exposes the rewards OTP management card feature, keyed by a fixed country-feature name, through
 * the Feature interface. It creates one inner feature from the factory at construction and
 * forwards each call to it with identical arguments. It adds no caching, fallback or
 * transformation of its own. The class is internal, so only its own module can construct it.
 */
package featureflags

import app.evaluation.EvaluationResult
import app.evaluation.ValueType
import com.renvalio.experiment.fullstack.Feature
import kotlinx.coroutines.flow.StateFlow

internal class RewardsOtpManagementCardFlag(factory: Feature.FeatureFactory) : Feature {

    /**
     * Initialised eagerly, so an exception thrown by the factory here surfaces when the wrapper is
     * constructed rather than at the first query.
     */
    private val flag: Feature = factory.createCountryFeature(
        "feature_rewards_otp_management_card"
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

    /**
     * Passes the requested ValueType straight through and returns the inner EvaluationResult.
     */
    override suspend fun peek(type: ValueType): EvaluationResult = flag.peek(type = type)

    companion object
}
