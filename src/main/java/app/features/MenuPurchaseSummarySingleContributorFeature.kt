/*
 * Exposes a country-gated experiment through Feature by passing every method to an inner feature.
 * The injected factory builds that inner feature from a string key and a CountryFeatureFlags
 * table. Unlike an all-true table, CountryFeatureFlags starts every one of its 15 country
 * properties at false and declares them as var. The per-country answers therefore depend on what
 * holders of that instance assign. The class itself keeps no other state.
 */
package app.features

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.evaluation.EvaluationResult
import app.evaluation.ValueType
import com.renvalio.experiment.fullstack.Feature
import kotlinx.coroutines.flow.StateFlow

class MenuPurchaseSummarySingleContributorFeature(
    factory: Feature.FeatureFactory,
    countryConfiguration: CountryFeatureFlags
) : Feature {

    companion object

    /**
     * Built once at construction; the caller's CountryFeatureFlags reference is handed to the
     * factory as is, with no copy made here.
     */
    private val feature = factory.createCountryFeature(
        "menu_purchase_summary_single_contributor_enabled",
        countryConfiguration
    )

    override fun isFeatureEnabled(): Boolean = feature.isFeatureEnabled()
    @Deprecated("Use getFeatureBooleanSafe") override fun getFeatureBoolean(name: String): Boolean = feature.getFeatureBoolean(name)
    @Deprecated("Use getFeatureIntegerSafe") override fun getFeatureInteger(name: String): Int = feature.getFeatureInteger(name)
    @Deprecated("Use getFeatureStringSafe") override fun getFeatureString(name: String): String = feature.getFeatureString(name)
    override suspend fun getFeatureBooleanSafe(name: String): Boolean = feature.getFeatureBooleanSafe(name)
    override suspend fun getFeatureIntegerSafe(name: String): Int = feature.getFeatureIntegerSafe(name)
    override suspend fun getFeatureStringSafe(name: String): String = feature.getFeatureStringSafe(name)
    override suspend fun isFeatureEnabledSafe(): Boolean = feature.isFeatureEnabledSafe()
    override suspend fun peek(type: ValueType): EvaluationResult = feature.peek(type)
    override fun isReadyToBeQueried(): StateFlow<Boolean> = feature.isReadyToBeQueried()
    override suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String): Boolean =
        feature.getCompositeBooleanSafe(featureKey, compositeKey)
    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String): Int =
        feature.getCompositeIntSafe(featureKey, compositeKey)
    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String): String =
        feature.getCompositeStringSafe(featureKey, compositeKey)

    /**
     * Hands countryCode to CountryCodeProvider unchanged and overrides its 15 Boolean properties
     * as mutable fields.
     */
    class CountryFeatureFlags(countryCode: CountryCode) : CountryCodeProvider<Boolean>(countryCode) {

        private companion object {}

        // Every value begins false, so a country reads as off until some code sets its property to
        // true on this same instance.
        override var at: Boolean = false
        override var be: Boolean = false
        override var bg: Boolean = false
        override var ca: Boolean = false
        override var ch: Boolean = false
        override var de: Boolean = false
        override var dk: Boolean = false
        override var es: Boolean = false
        override var ie: Boolean = false
        override var it: Boolean = false
        override var lu: Boolean = false
        override var nl: Boolean = false
        override var pl: Boolean = false
        override var sk: Boolean = false
        override var uk: Boolean = false

    }
}
