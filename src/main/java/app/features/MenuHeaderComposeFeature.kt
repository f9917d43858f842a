/*
 * Wires a country-gated experiment into the Feature interface. The injected factory builds an
 * inner feature from the string key and a CountryAlwaysTrueFlags table, and every Feature method
 * then passes to that inner feature without change. CountryAlwaysTrueFlags extends
 * CountryCodeProvider<Boolean> and answers true for each of its 15 country properties. No state
 * lives here besides the inner feature, so readiness, enabled checks and typed values all come
 * from the factory's result.
 */
package app.features

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.evaluation.EvaluationResult
import app.evaluation.ValueType
import com.renvalio.experiment.fullstack.Feature
import kotlinx.coroutines.flow.StateFlow

class MenuHeaderComposeFeature(factory: Feature.FeatureFactory, countryConfiguration: CountryAlwaysTrueFlags) : Feature {

    companion object

    /**
     * Created in the initializer, so createCountryFeature runs once per instance and all later
     * calls reuse this object.
     */
    private val feature = factory.createCountryFeature(
        "menu_header_compose_enabled",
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
     * Forwards countryCode to the superclass unchanged; the subclass itself contributes only the
     * fixed per-country answers below.
     */
    class CountryAlwaysTrueFlags(countryCode: CountryCode) : CountryCodeProvider<Boolean>(countryCode) {

        companion object {}

        // Custom getters with no backing field: each read evaluates true afresh, which gives the
        // same answer as a stored true but allocates no field per property.
        override val at: Boolean get() = true
        override val be: Boolean get() = true
        override val bg: Boolean get() = true
        override val ca: Boolean get() = true
        override val ch: Boolean get() = true
        override val de: Boolean get() = true
        override val dk: Boolean get() = true
        override val es: Boolean get() = true
        override val ie: Boolean get() = true
        override val it: Boolean get() = true
        override val lu: Boolean get() = true
        override val nl: Boolean get() = true
        override val pl: Boolean get() = true
        override val sk: Boolean get() = true
        override val uk: Boolean get() = true

    }
}
