/*
 * Exposes "feature_serp_explore_all" as a Feature whose calls all go to a delegate built from the
 * factory together with a per-country config. The nested ExploreAllCountryConfig gives a Boolean
 * for each country code it overrides, and every one of those is true. The config instance is
 * injected, so its country code is chosen by whoever constructs it. Data flows one way: callers
 * query this class, it asks the delegate, and the answer comes back unchanged.
 */
package app.serp.features

import androidx.compose.runtime.internal.StabilityInferred
import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.evaluation.EvaluationResult
import app.evaluation.ValueType
import com.renvalio.experiment.fullstack.Feature
import com.renvalio.experiment.fullstack.Feature.FeatureFactory
import kotlinx.coroutines.flow.StateFlow

@StabilityInferred(parameters = 0)
class ExploreAllFeature(
    factory: FeatureFactory,
    exploreAllFeatureCountryConfig: ExploreAllCountryConfig,
) : Feature {

    /**
     * Unlike the key-only features in this package, this call passes the config as a second
     * argument. The delegate therefore receives the per-country Boolean values along with the key.
     */
    private val delegate = factory.createCountryFeature(
        "feature_serp_explore_all",
        exploreAllFeatureCountryConfig
    )

    override suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String): Boolean {
        return delegate.getCompositeBooleanSafe(featureKey, compositeKey)
    }

    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String): Int {
        return delegate.getCompositeIntSafe(featureKey, compositeKey)
    }

    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String): String {
        return delegate.getCompositeStringSafe(featureKey, compositeKey)
    }

    override fun getFeatureBoolean(name: String): Boolean {
        return delegate.getFeatureBoolean(name)
    }

    override suspend fun getFeatureBooleanSafe(name: String): Boolean {
        return delegate.getFeatureBooleanSafe(name)
    }

    override fun getFeatureInteger(name: String): Int {
        return delegate.getFeatureInteger(name)
    }

    override suspend fun getFeatureIntegerSafe(name: String): Int {
        return delegate.getFeatureIntegerSafe(name)
    }

    override fun getFeatureString(name: String): String {
        return delegate.getFeatureString(name)
    }

    override suspend fun getFeatureStringSafe(name: String): String {
        return delegate.getFeatureStringSafe(name)
    }

    /**
     * Takes no name, so it reports on the delegate's own feature rather than on a named value.
     */
    override fun isFeatureEnabled(): Boolean {
        return delegate.isFeatureEnabled()
    }

    override suspend fun isFeatureEnabledSafe(): Boolean {
        return delegate.isFeatureEnabledSafe()
    }

    override fun isReadyToBeQueried(): StateFlow<Boolean> {
        return delegate.isReadyToBeQueried()
    }

    override suspend fun peek(type: ValueType): EvaluationResult {
        return delegate.peek(type)
    }

    companion object

    // Available in every supported country.
    @StabilityInferred(parameters = 0)
    class ExploreAllCountryConfig(countryCode: CountryCode) : CountryCodeProvider<Boolean>(countryCode) {

        /**
         * Fifteen codes are overridden here, from at to uk, and each is set to true. To turn the
         * feature off for one country, change its value to false.
         */
        override val at: Boolean = true
        override val be: Boolean = true
        override val bg: Boolean = true
        override val ca: Boolean = true
        override val ch: Boolean = true
        override val de: Boolean = true
        override val dk: Boolean = true
        override val es: Boolean = true
        override val ie: Boolean = true
        /**
         * The backticks only quote the identifier; this is an ordinary override like its
         * neighbours.
         */
        override val `it`: Boolean = true
        override val lu: Boolean = true
        override val nl: Boolean = true
        override val pl: Boolean = true
        override val sk: Boolean = true
        override val uk: Boolean = true

        companion object
    }
}
