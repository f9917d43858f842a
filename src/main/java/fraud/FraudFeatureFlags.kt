/*
 * Adapts one country feature, created from a fixed key, into a Feature instance. The delegate is
 * built once at construction. Every override passes its arguments through and returns the
 * delegate's result untouched, so the blocking getters and the suspending Safe getters read the
 * same source.
 */
package fraud

import com.renvalio.experiment.fullstack.Feature
import app.evaluation.ValueType

/**
 * Every Feature member is forwarded unchanged to one flag feature, so each query reads the
 * "enable_alvotia" flag.
 */
class FraudFeatureFlags(private val factory: Feature.FeatureFactory) : Feature {

    /**
     * Created once when the instance is constructed, so the factory is called a single time per
     * FraudFeatureFlags and every query below shares this object.
     */
    private val delegate = factory.createCountryFeature("enable_alvotia")

    override suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String) =
        delegate.getCompositeBooleanSafe(featureKey, compositeKey)

    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String) = delegate.getCompositeIntSafe(featureKey, compositeKey)

    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String) = delegate.getCompositeStringSafe(featureKey, compositeKey)

    override fun getFeatureBoolean(name: String) = delegate.getFeatureBoolean(name)

    override suspend fun getFeatureBooleanSafe(name: String) = delegate.getFeatureBooleanSafe(name)

    override fun getFeatureInteger(name: String) = delegate.getFeatureInteger(name)

    override suspend fun getFeatureIntegerSafe(name: String) = delegate.getFeatureIntegerSafe(name)

    override fun getFeatureString(name: String) = delegate.getFeatureString(name)

    override suspend fun getFeatureStringSafe(name: String) = delegate.getFeatureStringSafe(name)

    /**
     * Both this and isFeatureEnabledSafe read the same delegate; choosing one only changes whether
     * the caller must be suspending.
     */
    override fun isFeatureEnabled() = delegate.isFeatureEnabled()

    override suspend fun isFeatureEnabledSafe() = delegate.isFeatureEnabledSafe()

    override suspend fun peek(type: ValueType) = delegate.peek(type)

    override fun isReadyToBeQueried() = delegate.isReadyToBeQueried()

    companion object
}
