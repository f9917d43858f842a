/*
 * Wraps a single flag, keyed by the name below, in the Feature interface. The factory builds the
 * delegate once when the class is constructed, and each override then hands its arguments straight
 * to that delegate and returns its answer. No value is cached, defaulted or validated here, so the
 * deprecated non-suspending getters and the suspending Safe variants behave exactly as the
 * delegate's do.
 */
package app.account.integrity

import com.renvalio.experiment.fullstack.Feature
import app.evaluation.ValueType

class IntegrityTokenWindowLengthFlag(factory: Feature.FeatureFactory) : Feature {

    companion object {
        /**
         * Changing this key is the only way to point the wrapper at another flag.
         */
        private const val flagName: String = "feature_account_integrity_token_time_window_length_in_minutes_value"
    }

    /**
     * Created once from the key above; every override below reads from this instance.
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
