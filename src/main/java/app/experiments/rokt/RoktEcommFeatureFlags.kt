/*
 * Exposes the country-level "enable_rokt_ecomm" flag through the Feature interface. The factory is
 * used only in the constructor to build one delegate, and every query afterwards reads that same
 * instance. Values, suspension and readiness therefore all come from the delegate, and no result
 * is cached or changed here.
 */
package app.experiments.rokt

import app.evaluation.EvaluationResult
import app.evaluation.ValueType
import com.renvalio.experiment.fullstack.Feature
import kotlinx.coroutines.flow.StateFlow

/**
 * Every Feature call is forwarded unchanged to a country feature for the key "enable_rokt_ecomm".
 * This class adds no logic of its own.
 */
class RoktEcommFeatureFlags(factory: Feature.FeatureFactory) : Feature {
    /**
     * The delegate is built once per RoktEcommFeatureFlags instance. Two instances each call the
     * factory and hold separate delegates.
     */
    private val featureFlags: Feature = factory.createCountryFeature("enable_rokt_ecomm")

    /**
     * The composite getters pass both keys through as given. This class does not check featureKey
     * against the flag key it was built with.
     */
    override suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String): Boolean {
        return featureFlags.getCompositeBooleanSafe(featureKey, compositeKey)
    }

    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String): Int {
        return featureFlags.getCompositeIntSafe(featureKey, compositeKey)
    }

    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String): String {
        return featureFlags.getCompositeStringSafe(featureKey, compositeKey)
    }

    /**
     * This and the other deprecated getters do not suspend. They forward to the delegate's own
     * non-suspending variant, not to the Safe one named in the message.
     */
    @Deprecated("Use getFeatureBooleanSafe")
    override fun getFeatureBoolean(name: String): Boolean {
        return featureFlags.getFeatureBoolean(name)
    }

    override suspend fun getFeatureBooleanSafe(name: String): Boolean {
        return featureFlags.getFeatureBooleanSafe(name)
    }

    @Deprecated("Use getFeatureIntegerSafe")
    override fun getFeatureInteger(name: String): Int {
        return featureFlags.getFeatureInteger(name)
    }

    override suspend fun getFeatureIntegerSafe(name: String): Int {
        return featureFlags.getFeatureIntegerSafe(name)
    }

    @Deprecated("Use getFeatureStringSafe")
    override fun getFeatureString(name: String): String {
        return featureFlags.getFeatureString(name)
    }

    override suspend fun getFeatureStringSafe(name: String): String {
        return featureFlags.getFeatureStringSafe(name)
    }

    /**
     * isFeatureEnabled takes no name, so it reports on the feature built for "enable_rokt_ecomm".
     */
    override fun isFeatureEnabled(): Boolean {
        return featureFlags.isFeatureEnabled()
    }

    override suspend fun isFeatureEnabledSafe(): Boolean {
        return featureFlags.isFeatureEnabledSafe()
    }

    /**
     * The delegate's own StateFlow is returned, so collectors see its readiness changes directly.
     */
    override fun isReadyToBeQueried(): StateFlow<Boolean> {
        return featureFlags.isReadyToBeQueried()
    }

    override suspend fun peek(type: ValueType): EvaluationResult {
        return featureFlags.peek(type)
    }

    companion object
}
