/*
 * Exposes one named flag through the Feature interface by holding a feature built by the injected
 * factory and forwarding every call to it unchanged. The delegate is created once at construction,
 * so all later queries, suspending or not, reach the same object. Readiness, enabled state and
 * typed values come from that delegate alone; this class adds no caching, defaults or checks of
 * its own.
 */
package app.account.integrity

import com.renvalio.experiment.fullstack.Feature
import app.evaluation.ValueType

class IntegrityTokenMaxRequestsFlag(factory: Feature.FeatureFactory) : Feature {

    companion object {
        /**
         * Key handed to the factory; changing it points this wrapper at a different flag.
         */
        private const val flagName: String = "feature_account_integrity_token_max_requests_value"
    }

    /**
     * Built once when the class is constructed and never replaced.
     */
    private val feature = factory.createCountryFeature(flagName)

    override suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String) =
        feature.getCompositeBooleanSafe(featureKey, compositeKey)

    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String) =
        feature.getCompositeIntSafe(featureKey, compositeKey)

    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String) =
        feature.getCompositeStringSafe(featureKey, compositeKey)

    @Deprecated("Deprecated in Feature")
    override fun getFeatureBoolean(name: String) = feature.getFeatureBoolean(name)

    override suspend fun getFeatureBooleanSafe(name: String) = feature.getFeatureBooleanSafe(name)

    @Deprecated("Deprecated in Feature")
    override fun getFeatureInteger(name: String) = feature.getFeatureInteger(name)

    override suspend fun getFeatureIntegerSafe(name: String) = feature.getFeatureIntegerSafe(name)

    @Deprecated("Deprecated in Feature")
    override fun getFeatureString(name: String) = feature.getFeatureString(name)

    override suspend fun getFeatureStringSafe(name: String) = feature.getFeatureStringSafe(name)

    override fun isFeatureEnabled() = feature.isFeatureEnabled()

    override suspend fun isFeatureEnabledSafe() = feature.isFeatureEnabledSafe()

    override fun isReadyToBeQueried() = feature.isReadyToBeQueried()

    override suspend fun peek(type: ValueType) = feature.peek(type)
}
