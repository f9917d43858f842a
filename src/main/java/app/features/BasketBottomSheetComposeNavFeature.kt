/*
 * Exposes a country-gated experiment through the Feature interface. The injected factory builds an
 * inner feature from a string key plus a CountryEnabledFlags table, and every Feature method
 * passes to that inner feature unchanged. The nested CountryEnabledFlags subclass of
 * CountryCodeProvider supplies a Boolean for each of its 15 country properties, and every one of
 * them is true here. How the country code picks one of those values is left to CountryCodeProvider
 * and the factory.
 */
package app.features

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.evaluation.EvaluationResult
import app.evaluation.ValueType
import com.renvalio.experiment.fullstack.Feature
import kotlinx.coroutines.flow.StateFlow

class BasketBottomSheetComposeNavFeature(
    factory: Feature.FeatureFactory,
    countryConfiguration: CountryEnabledFlags)
    : Feature {

    companion object

    /**
     * Evaluated once at construction, so the factory runs once per instance; the
     * countryConfiguration reference itself is what the factory receives.
     */
    private val feature = factory.createCountryFeature(
        "basket_bottom_sheet_compose_nav",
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
     * Passes countryCode straight to the CountryCodeProvider superclass; this subclass only
     * supplies the per-country Boolean answers.
     */
    class CountryEnabledFlags(countryCode: CountryCode) : CountryCodeProvider<Boolean>(countryCode) {

        private companion object {}

        // Each override is a val stored once as true, so all 15 properties read true and cannot be
        // reassigned after construction.
        override val at: Boolean = true
        override val be: Boolean = true
        override val bg: Boolean = true
        override val ca: Boolean = true
        override val ch: Boolean = true
        override val de: Boolean = true
        override val dk: Boolean = true
        override val es: Boolean = true
        override val ie: Boolean = true
        override val it: Boolean = true
        override val lu: Boolean = true
        override val nl: Boolean = true
        override val pl: Boolean = true
        override val sk: Boolean = true
        override val uk: Boolean = true

    }
}
