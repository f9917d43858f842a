package app.features

import app.evaluation.EvaluationResult
import app.evaluation.ValueType
import com.renvalio.experiment.fullstack.Feature
import kotlinx.coroutines.flow.StateFlow

/**
 * Every Feature member forwards unchanged to the wrapped feature. getPartnerSchemeId is the only
 * logic this class adds.
 */
class MenuLoyaltyPartnerFeature(factory: Feature.FeatureFactory) : Feature {
    private val feature =
        factory.createCountryFeature(
            "loyalty_partner_enabled",
        )

    /**
     * Returns the scheme id of the partner when it matches the known partner
     * and the feature is enabled; the flag is only queried after a name match.
     */
    suspend fun getPartnerSchemeId(partnerSeoName: String?): String? {
        // A null name makes the safe call yield null, which fails the == true test, so the result
        // is null and the flag is never read.
        return if (partnerSeoName?.equals(TEST_PARTNER_SERO_NAME, ignoreCase = true) == true && isFeatureEnabledSafe()) {
            // This returns the constant rather than the argument, which normalises casing: "CO-OP"
            // and "Co-Op" both give "co-op".
            TEST_PARTNER_SERO_NAME
        } else {
            null
        }
    }

    override suspend fun isFeatureEnabledSafe(): Boolean = feature.isFeatureEnabledSafe()

    override suspend fun getFeatureStringSafe(name: String): String = feature.getFeatureStringSafe(name)

    override suspend fun getFeatureBooleanSafe(name: String): Boolean = feature.getFeatureBooleanSafe(name)

    override suspend fun getFeatureIntegerSafe(name: String): Int = feature.getFeatureIntegerSafe(name)

    override suspend fun getCompositeStringSafe(
        featureKey: String,
        compositeKey: String,
    ): String = feature.getCompositeStringSafe(featureKey, compositeKey)

    override suspend fun getCompositeIntSafe(
        featureKey: String,
        compositeKey: String,
    ): Int = feature.getCompositeIntSafe(featureKey, compositeKey)

    override suspend fun getCompositeBooleanSafe(
        featureKey: String,
        compositeKey: String,
    ): Boolean = feature.getCompositeBooleanSafe(featureKey, compositeKey)

    /**
     * Unlike the suspending *Safe getters above, these can be called outside a coroutine.
     */
    @Deprecated("Use getFeatureStringSafe")
    override fun getFeatureString(name: String): String = feature.getFeatureString(name)

    @Deprecated("Use getFeatureBooleanSafe")
    override fun getFeatureBoolean(name: String): Boolean = feature.getFeatureBoolean(name)

    @Deprecated("Use getFeatureIntegerSafe")
    override fun getFeatureInteger(name: String): Int = feature.getFeatureInteger(name)

    override fun isFeatureEnabled(): Boolean = feature.isFeatureEnabled()

    override suspend fun peek(type: ValueType): EvaluationResult = feature.peek(type)

    override fun isReadyToBeQueried(): StateFlow<Boolean> = feature.isReadyToBeQueried()

    companion object {
        private const val TEST_PARTNER_SERO_NAME = "co-op"
    }
}
