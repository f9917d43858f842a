/*
 * Exposes the rewards tile feature through the Feature interface. Unlike the country-feature
 * wrappers, it builds its inner feature with createFlagFeature, passing both a FeatureFlag enum
 * constant and a string key. After that, every override forwards its arguments to that inner
 * feature and returns the result as it is.
 */
package featureflags

import app.evaluation.EvaluationResult
import app.evaluation.ValueType
import app.flags.FeatureFlag
import com.renvalio.experiment.fullstack.Feature
import kotlinx.coroutines.flow.StateFlow

class RewardsLanraLiaTileFlag(factory: Feature.FeatureFactory) : Feature {

    /**
     * The enum constant and the key string are the only inputs that select the feature. Every
     * method below reads through this one object.
     */
    private val flag: Feature = factory.createFlagFeature(
        FeatureFlag.REWARDS_JET_PAY_TILE,
        "feature_rewards_jet_pay_tile"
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

    /**
     * Returns whatever StateFlow the inner feature gives, so collectors observe its readiness
     * directly.
     */
    override fun isReadyToBeQueried(): StateFlow<Boolean> = flag.isReadyToBeQueried()

    override suspend fun peek(type: ValueType): EvaluationResult = flag.peek(type = type)

    companion object
}
