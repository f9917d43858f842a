/*
 * Supplies the offers progress bar flag as a Feature whose delegate is built from a key string
 * plus a CountryFlags instance that holds a fixed Boolean for each listed country. The caller
 * constructs CountryFlags with a CountryCode and injects it, and the factory receives it alongside
 * the key; every Feature member then forwards to the resulting delegate. This class only passes
 * the per-country values on and never reads them itself.
 */
package app.features

import com.renvalio.experiment.fullstack.Feature
import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.evaluation.EvaluationResult
import app.evaluation.ValueType
import kotlinx.coroutines.flow.StateFlow

/**
 * Forwards every Feature member to delegate. Only the per-country defaults in CountryFlags are
 * specific to this class.
 */
class MenuOffersProgressBarFeature(
    featureFactory: Feature.FeatureFactory,
    countryConfiguration: CountryFlags,
) : Feature {

    /**
     * Uses the two-argument createCountryFeature overload; countryConfiguration is a constructor
     * parameter rather than a property, so this class keeps no reference to it after this call.
     */
    private val delegate: Feature = featureFactory.createCountryFeature(
        "menu_offers_progress_bar_enabled",
        countryConfiguration,
    )

    @Deprecated("Use getFeatureBooleanSafe")
    override fun getFeatureBoolean(name: String): Boolean = delegate.getFeatureBoolean(name)

    @Deprecated("Use getFeatureIntegerSafe")
    override fun getFeatureInteger(name: String): Int = delegate.getFeatureInteger(name)

    @Deprecated("Use getFeatureStringSafe")
    override fun getFeatureString(name: String): String = delegate.getFeatureString(name)

    override suspend fun getFeatureBooleanSafe(name: String): Boolean = delegate.getFeatureBooleanSafe(name)

    override suspend fun getFeatureIntegerSafe(name: String): Int = delegate.getFeatureIntegerSafe(name)

    override suspend fun getFeatureStringSafe(name: String): String = delegate.getFeatureStringSafe(name)

    override suspend fun getCompositeBooleanSafe(
        featureKey: String,
        compositeKey: String,
    ): Boolean = delegate.getCompositeBooleanSafe(featureKey, compositeKey)

    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String): Int =
        delegate.getCompositeIntSafe(featureKey, compositeKey)

    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String): String =
        delegate.getCompositeStringSafe(featureKey, compositeKey)

    override fun isFeatureEnabled(): Boolean = delegate.isFeatureEnabled()

    override suspend fun isFeatureEnabledSafe(): Boolean = delegate.isFeatureEnabledSafe()

    override fun isReadyToBeQueried(): StateFlow<Boolean> = delegate.isReadyToBeQueried()

    /**
     * Like the other members, peek forwards to the delegate and does not consult CountryFlags
     * directly.
     */
    override suspend fun peek(type: ValueType): EvaluationResult = delegate.peek(type)

    // Per-country defaults: enabled everywhere except Canada.
    class CountryFlags(countryCode: CountryCode) : CountryCodeProvider<Boolean>(countryCode) {

        // Each country has its own private field, read by a matching getter below, so changing one
        // country's default touches only that field; fifteen fields pair with fifteen overrides.
        private val austriaEnabled: Boolean = true

        private val belgiumEnabled: Boolean = true

        private val bulgariaEnabled: Boolean = true

        // Unlike the other fields, canadaEnabled is a var; it is private and no member of
        // CountryFlags assigns it, so it stays false for the object's lifetime.
        private var canadaEnabled: Boolean = false

        private val switzerlandEnabled: Boolean = true

        private val germanyEnabled: Boolean = true

        private val denmarkEnabled: Boolean = true

        private val spainEnabled: Boolean = true

        private val irelandEnabled: Boolean = true

        private val italyEnabled: Boolean = true

        private val luxembourgEnabled: Boolean = true

        private val netherlandsEnabled: Boolean = true

        private val polandEnabled: Boolean = true

        private val slovakiaEnabled: Boolean = true

        private val ukEnabled: Boolean = true

        // Each override is a getter that reads its field on every access; for example, ca yields
        // false and de yields true. Which getter applies to the CountryCode passed in is decided
        // by CountryCodeProvider.
        override val at: Boolean get() = austriaEnabled
        override val be: Boolean get() = belgiumEnabled
        override val bg: Boolean get() = bulgariaEnabled
        // The only override that returns false; the other fourteen return true.
        override val ca: Boolean get() = canadaEnabled
        override val ch: Boolean get() = switzerlandEnabled
        override val de: Boolean get() = germanyEnabled
        override val dk: Boolean get() = denmarkEnabled
        override val es: Boolean get() = spainEnabled
        override val ie: Boolean get() = irelandEnabled
        override val it: Boolean get() = italyEnabled
        override val lu: Boolean get() = luxembourgEnabled
        override val nl: Boolean get() = netherlandsEnabled
        override val pl: Boolean get() = polandEnabled
        override val sk: Boolean get() = slovakiaEnabled
        override val uk: Boolean get() = ukEnabled

        // Empty private companion, which nothing outside CountryFlags can reference.
        private companion object
    }

    /**
     * Empty public companion, which gives a MenuOffersProgressBarFeature.Companion receiver for
     * extension functions.
     */
    companion object
}
