/*
 * Builds a Feature for one flag key whose country table is true only for dk, and answers every
 * Feature call by forwarding it unchanged to a factory-built delegate. The country code given to
 * the constructor goes straight into the private flags class, and the delegate holds all state,
 * since this class keeps none of its own. Suspending Safe methods sit beside deprecated
 * non-suspending ones, and both kinds forward the same way.
 */
package com.renvalio.experiment.fullstack

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.evaluation.EvaluationResult
import app.evaluation.ValueType
import kotlinx.coroutines.flow.StateFlow

class DenmarkAgeVerificationFeature(factory: Feature.FeatureFactory, countryCode: CountryCode) : Feature {

    /**
     * Created at construction, so the factory call runs once per instance and every later query
     * reuses the same delegate.
     */
    private val delegate = factory.createCountryFeature(
        DENMARK_AGE_VERIFICATION_FEATURE_FLAG,
        DenmarkAgeVerificationCountryFlags(countryCode),
    )

    override suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String): Boolean =
        delegate.getCompositeBooleanSafe(featureKey, compositeKey)

    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String): Int =
        delegate.getCompositeIntSafe(featureKey, compositeKey)

    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String): String =
        delegate.getCompositeStringSafe(featureKey, compositeKey)

    @Deprecated("Use getFeatureBooleanSafe")
    override fun getFeatureBoolean(name: String): Boolean = delegate.getFeatureBoolean(name)

    override suspend fun getFeatureBooleanSafe(name: String): Boolean =
        delegate.getFeatureBooleanSafe(name)

    @Deprecated("Use getFeatureIntegerSafe")
    override fun getFeatureInteger(name: String): Int = delegate.getFeatureInteger(name)

    override suspend fun getFeatureIntegerSafe(name: String): Int =
        delegate.getFeatureIntegerSafe(name)

    @Deprecated("Use getFeatureStringSafe")
    override fun getFeatureString(name: String): String = delegate.getFeatureString(name)

    override suspend fun getFeatureStringSafe(name: String): String =
        delegate.getFeatureStringSafe(name)

    override fun isFeatureEnabled(): Boolean = delegate.isFeatureEnabled()

    override suspend fun isFeatureEnabledSafe(): Boolean = delegate.isFeatureEnabledSafe()

    /**
     * Returns the delegate's readiness flow directly, so callers see readiness through this
     * wrapper exactly as the delegate reports it.
     */
    override fun isReadyToBeQueried(): StateFlow<Boolean> = delegate.isReadyToBeQueried()

    override suspend fun peek(type: ValueType): EvaluationResult = delegate.peek(type)

    /**
     * Country table for this feature: dk is the one true entry among the fifteen overridden here,
     * and all the others are false.
     */
    private class DenmarkAgeVerificationCountryFlags(countryCode: CountryCode) : CountryCodeProvider<Boolean>(countryCode) {
        override val dk = true

        override val at = false
        override val be = false
        override val bg = false
        override val ca = false
        override val ch = false
        override val de = false
        override val es = false
        override val ie = false
        override val it = false
        override val lu = false
        override val nl = false
        override val pl = false
        override val sk = false
        override val uk = false
    }

    companion object {
        private const val DENMARK_AGE_VERIFICATION_FEATURE_FLAG =
            "checkout_denmark_age_verification_feature"
    }
}
