/*
 * Exposes a country-scoped feature as a Feature implementation, pairing a fixed key with a
 * per-country Boolean table. The caller builds DealImageCountryFlags for a CountryCode and passes
 * it in. The constructor hands the key and the table to the factory once, and every member then
 * forwards to the result. The nested table sets the value to true for es, ie, it and uk and to
 * false for the other eleven listed countries.
 */
package app.features

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.evaluation.EvaluationResult
import app.evaluation.ValueType
import com.renvalio.experiment.fullstack.Feature
import kotlinx.coroutines.flow.StateFlow

/**
 * Thin wrapper that forwards every Feature member to one country-scoped feature. It adds no logic
 * of its own, so behaviour changes belong in countryConfiguration or the factory, not here.
 */
class MenuItemSelectorDealImageFeature(
    factory: Feature.FeatureFactory,
    countryConfiguration: DealImageCountryFlags,
) : Feature {

    /**
     * Both arguments go to the factory in this order during construction. The wrapper keeps no
     * reference to the table, only the factory's result.
     */
    private val feature =
        factory.createCountryFeature(
            "menu_item_selector_deal_variation_image_visible_enabled",
            countryConfiguration,
        )

    @Deprecated("Use getFeatureBooleanSafe")
    override fun getFeatureBoolean(name: String): Boolean = feature.getFeatureBoolean(name)

    @Deprecated("Use getFeatureIntegerSafe")
    override fun getFeatureInteger(name: String): Int = feature.getFeatureInteger(name)

    @Deprecated("Use getFeatureStringSafe")
    override fun getFeatureString(name: String): String = feature.getFeatureString(name)

    override fun isFeatureEnabled(): Boolean {
        return feature.isFeatureEnabled()
    }

    override fun isReadyToBeQueried(): StateFlow<Boolean> {
        return feature.isReadyToBeQueried()
    }

    /**
     * Each property fixes the Boolean for one country code, and the countryCode argument is passed
     * unchanged to CountryCodeProvider, which this class extends. Four of the fifteen values are
     * true (es, ie, it, uk). Editing one property changes only that country's entry.
     */
    class DealImageCountryFlags(countryCode: CountryCode): CountryCodeProvider<Boolean>(countryCode) {
        override val at: Boolean = false
        override val be: Boolean = false
        override val bg: Boolean = false
        override val ca: Boolean = false
        override val ch: Boolean = false
        override val de: Boolean = false
        override val dk: Boolean = false
        override val es: Boolean = true
        override val ie: Boolean = true
        override val it: Boolean = true
        override val lu: Boolean = false
        override val nl: Boolean = false
        override val pl: Boolean = false
        override val sk: Boolean = false
        override val uk: Boolean = true

        private companion object
    }

    /**
     * featureKey and compositeKey are forwarded in the same positions, so the wrapped feature
     * receives exactly the pair the caller supplied.
     */
    override suspend fun getCompositeBooleanSafe(
        featureKey: String,
        compositeKey: String,
    ): Boolean = feature.getCompositeBooleanSafe(featureKey, compositeKey)

    override suspend fun getCompositeIntSafe(
        featureKey: String,
        compositeKey: String,
    ): Int = feature.getCompositeIntSafe(featureKey, compositeKey)

    override suspend fun getCompositeStringSafe(
        featureKey: String,
        compositeKey: String,
    ): String = feature.getCompositeStringSafe(featureKey, compositeKey)

    override suspend fun getFeatureBooleanSafe(name: String): Boolean = feature.getFeatureBooleanSafe(name)

    override suspend fun getFeatureIntegerSafe(name: String): Int = feature.getFeatureIntegerSafe(name)

    override suspend fun getFeatureStringSafe(name: String): String = feature.getFeatureStringSafe(name)

    override suspend fun isFeatureEnabledSafe(): Boolean = feature.isFeatureEnabledSafe()

    /**
     * The requested ValueType is passed through unchanged, and the result comes straight from the
     * wrapped feature.
     */
    override suspend fun peek(type: ValueType): EvaluationResult {
        return feature.peek(type)
    }

    companion object
}
