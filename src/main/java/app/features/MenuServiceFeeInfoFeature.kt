/*
 * Builds a Feature from a fixed key plus a per-country Boolean table and delegates every member to
 * the factory's result. The caller constructs ServiceFeeCountryFlags with a CountryCode and hands
 * it in. It is passed with the key to createCountryFeature once at construction, and nothing else
 * in the class reads it. Every listed country is set to true, so the table gives the same value
 * for all fifteen of them.
 */
package app.features

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.evaluation.EvaluationResult
import app.evaluation.ValueType
import com.renvalio.experiment.fullstack.Feature
import kotlinx.coroutines.flow.StateFlow

/**
 * Delegates every Feature member to a country-scoped feature. The methods are ordered differently
 * from the other wrappers, but each one forwards the same arguments to the same-named member.
 */
class MenuServiceFeeInfoFeature(
    factory: Feature.FeatureFactory,
    countryConfiguration: ServiceFeeCountryFlags,
) : Feature {

    /**
     * Initialised once per instance. It is the only state the wrapper holds, and all the calls
     * below share it.
     */
    private val feature = factory.createCountryFeature(
        "feature_menu_show_service_fee_info",
        countryConfiguration
    )

    /**
     * The blocking getters forward the caller's name as given; nothing here compares it with the
     * key above.
     */
    @Deprecated("Use getFeatureBooleanSafe")
    override fun getFeatureBoolean(name: String): Boolean {
        return feature.getFeatureBoolean(name)
    }

    @Deprecated("Use getFeatureIntegerSafe")
    override fun getFeatureInteger(name: String): Int {
        return feature.getFeatureInteger(name)
    }
    @Deprecated("Use getFeatureStringSafe")
    override fun getFeatureString(name: String): String {
        return feature.getFeatureString(name)
    }

    /**
     * Suspend variants, callable only from a coroutine; the wrapped feature decides whether they
     * actually suspend.
     */
    override suspend fun getFeatureBooleanSafe(name: String): Boolean {
        return feature.getFeatureBooleanSafe(name)
    }

    override suspend fun getFeatureIntegerSafe(name: String): Int {
        return feature.getFeatureIntegerSafe(name)
    }

    override suspend fun getFeatureStringSafe(name: String): String {
        return feature.getFeatureStringSafe(name)
    }

    override fun isFeatureEnabled(): Boolean {
        return feature.isFeatureEnabled()
    }

    /**
     * Returned as is, so observers follow the wrapped feature's readiness flow directly.
     */
    override fun isReadyToBeQueried(): StateFlow<Boolean> {
        return feature.isReadyToBeQueried()
    }

    override suspend fun isFeatureEnabledSafe(): Boolean {
        return feature.isFeatureEnabledSafe()
    }

    /**
     * Arguments keep their order, so featureKey and compositeKey reach the wrapped feature exactly
     * as passed.
     */
    override suspend fun getCompositeIntSafe(
        featureKey: String,
        compositeKey: String
    ): Int {
        return feature.getCompositeIntSafe(featureKey, compositeKey)
    }

    override suspend fun getCompositeStringSafe(
        featureKey: String,
        compositeKey: String
    ): String {
        return feature.getCompositeStringSafe(featureKey, compositeKey)
    }

    override suspend fun getCompositeBooleanSafe(
        featureKey: String,
        compositeKey: String
    ): Boolean {
        return feature.getCompositeBooleanSafe(featureKey, compositeKey)
    }

    override suspend fun peek(type: ValueType): EvaluationResult {
        return feature.peek(type)
    }

    /**
     * All fifteen entries are true, so turning off one country means setting only its property to
     * false. The countryCode goes to CountryCodeProvider unchanged.
     */
    class ServiceFeeCountryFlags(countryCode: CountryCode): CountryCodeProvider<Boolean>(countryCode) {
        override val at: Boolean = true // austria
        override val be: Boolean = true // belgium
        override val bg: Boolean = true // bulgaria
        override val ca: Boolean = true // canada
        override val ch: Boolean = true // switzerland
        override val de: Boolean = true // germany
        override val dk: Boolean = true // denmark
        override val es: Boolean = true // spain
        override val ie: Boolean = true // ireland
        override val it: Boolean = true // italy
        override val lu: Boolean = true // luxembourg
        override val nl: Boolean = true // netherlands
        override val pl: Boolean = true // poland
        override val sk: Boolean = true // slovakia
        override val uk: Boolean = true // united kingdom

        private companion object
    }

    companion object
}
