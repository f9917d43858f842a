/*
 * Wraps the "feature_courier_signup" flag in the Feature interface, with the factory-made delegate
 * doing all the work. Each method returns the delegate's answer for the same arguments, so this
 * class adds no caching, checks or defaults. Readiness comes from the delegate's StateFlow.
 * Callers can observe it before querying values. The three deprecated blocking getters each point
 * to a suspend counterpart with the same name plus "Safe".
 */
package features

import com.renvalio.experiment.fullstack.Feature
import com.renvalio.experiment.fullstack.Feature.FeatureFactory
import app.evaluation.EvaluationResult
import app.evaluation.ValueType
import kotlinx.coroutines.flow.StateFlow

public class CourierSignupFeature(factory: FeatureFactory) : Feature {
    /**
     * The delegate is created once per instance from the factory with this class's flag key, and
     * every call below goes through it.
     */
    private val delegate: Feature = factory.createCountryFeature("feature_courier_signup")

    override fun isReadyToBeQueried(): StateFlow<Boolean> {
        return this.delegate.isReadyToBeQueried()
    }

    override suspend fun peek(type: ValueType): EvaluationResult {
        return this.delegate.peek(type)
    }

    @Deprecated("Use getFeatureBooleanSafe")
    override fun getFeatureBoolean(name: String): Boolean {
        return this.delegate.getFeatureBoolean(name)
    }

    override fun isFeatureEnabled(): Boolean {
        return this.delegate.isFeatureEnabled()
    }

    @Deprecated("Use getFeatureIntegerSafe")
    override fun getFeatureInteger(name: String): Int {
        return this.delegate.getFeatureInteger(name)
    }

    @Deprecated("Use getFeatureStringSafe")
    override fun getFeatureString(name: String): String {
        return this.delegate.getFeatureString(name)
    }

    override suspend fun getFeatureBooleanSafe(name: String): Boolean {
        return this.delegate.getFeatureBooleanSafe(name)
    }

    override suspend fun isFeatureEnabledSafe(): Boolean {
        return this.delegate.isFeatureEnabledSafe()
    }

    override suspend fun getFeatureIntegerSafe(name: String): Int {
        return this.delegate.getFeatureIntegerSafe(name)
    }

    override suspend fun getFeatureStringSafe(name: String): String {
        return this.delegate.getFeatureStringSafe(name)
    }

    /**
     * Both keys pass through untouched, so a caller can query a featureKey other than this class's
     * flag.
     */
    override suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String): Boolean {
        return this.delegate.getCompositeBooleanSafe(featureKey, compositeKey)
    }

    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String): Int {
        return this.delegate.getCompositeIntSafe(featureKey, compositeKey)
    }

    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String): String {
        return this.delegate.getCompositeStringSafe(featureKey, compositeKey)
    }

    companion object
}
