/*
 * Forwards every Feature call to an inner feature that createCountryFeature builds from a key and
 * a per-country Boolean table. The table is a RecommendationCountryConfiguration, a
 * CountryCodeProvider<Boolean> that the caller builds with a CountryCode and passes in. This class
 * only hands the table to the factory and never reads it itself. In the table as written, all
 * fifteen country properties are true.
 */
package app.features

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.evaluation.EvaluationResult
import app.evaluation.ValueType
import com.renvalio.experiment.fullstack.Feature
import kotlinx.coroutines.flow.StateFlow

/**
 * The configuration is a constructor argument rather than built here, so the caller decides which
 * CountryCode it holds.
 */
class RecommendationCarouselFeature(
    factory: Feature.FeatureFactory,
    countryConfiguration: RecommendationCountryConfiguration
) : Feature {
    /**
     * Unlike the key-only createCountryFeature calls, this one passes the country table to the
     * factory as a second argument.
     */
    private val feature: Feature =
        factory.createCountryFeature(
            "menu_item_selector_recommendation_carousel_enabled",
            countryConfiguration
        )

    /**
     * Hands back the inner feature's readiness flow object itself.
     */
    override fun isReadyToBeQueried(): StateFlow<Boolean> {
        return feature.isReadyToBeQueried()
    }

    override suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String): Boolean {
        return feature.getCompositeBooleanSafe(featureKey, compositeKey)
    }

    override suspend fun getFeatureBooleanSafe(name: String): Boolean {
        return feature.getFeatureBooleanSafe(name)
    }

    @Deprecated("Use getFeatureBooleanSafe")
    override fun getFeatureBoolean(name: String): Boolean {
        return feature.getFeatureBoolean(name)
    }

    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String): Int {
        return feature.getCompositeIntSafe(featureKey, compositeKey)
    }

    override suspend fun getFeatureIntegerSafe(name: String): Int {
        return feature.getFeatureIntegerSafe(name)
    }

    @Deprecated("Use getFeatureIntegerSafe")
    override fun getFeatureInteger(name: String): Int {
        return feature.getFeatureInteger(name)
    }

    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String): String {
        return feature.getCompositeStringSafe(featureKey, compositeKey)
    }

    override suspend fun getFeatureStringSafe(name: String): String {
        return feature.getFeatureStringSafe(name)
    }

    @Deprecated("Use getFeatureStringSafe")
    override fun getFeatureString(name: String): String {
        return feature.getFeatureString(name)
    }

    override fun isFeatureEnabled(): Boolean {
        return feature.isFeatureEnabled()
    }

    override suspend fun isFeatureEnabledSafe(): Boolean {
        return feature.isFeatureEnabledSafe()
    }

    override suspend fun peek(type: ValueType): EvaluationResult {
        return feature.peek(type)
    }

    /**
     * Each overridden country property returns the matching private value below. Here at, be, bg,
     * ca, ch, de, dk, es, ie, it, lu, nl, pl, sk and uk are all true.
     */
    class RecommendationCountryConfiguration(countryCode: CountryCode) : CountryCodeProvider<Boolean>(countryCode) {
        /**
         * These backing values must stay declared above the overrides. Kotlin runs property
         * initializers in declaration order, so an override moved above its backing value would
         * read false, the default of a Boolean field not yet initialized.
         */
        private val atValue = true
        private val beValue = true
        private val bgValue = true
        private val caValue = true
        private val chValue = true
        private val deValue = true
        private val dkValue = true
        private val esValue = true
        private val ieValue = true
        private val itValue = true
        private val luValue = true
        private val nlValue = true
        private val plValue = true
        private val skValue = true
        private val ukValue = true

        @Suppress("unused")
        override val at: Boolean = atValue

        @Suppress("unused")
        override val be: Boolean = beValue

        @Suppress("unused")
        override val bg: Boolean = bgValue

        @Suppress("unused")
        override val ca: Boolean = caValue

        @Suppress("unused")
        override val ch: Boolean = chValue

        @Suppress("unused")
        override val de: Boolean = deValue

        @Suppress("unused")
        override val dk: Boolean = dkValue

        @Suppress("unused")
        override val es: Boolean = esValue

        @Suppress("unused")
        override val ie: Boolean = ieValue

        @Suppress("unused")
        override val it: Boolean = itValue

        @Suppress("unused")
        override val lu: Boolean = luValue

        @Suppress("unused")
        override val nl: Boolean = nlValue

        @Suppress("unused")
        override val pl: Boolean = plValue

        @Suppress("unused")
        override val sk: Boolean = skValue

        /**
         * This table uses ukValue for uk; there is no separate gb entry.
         */
        @Suppress("unused")
        override val uk: Boolean = ukValue

        private companion object
    }

    companion object

}
