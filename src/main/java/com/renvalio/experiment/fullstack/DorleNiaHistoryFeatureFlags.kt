/*
 * Pairs the country-scoped feature keyed "orders_courier_chat_history" with a caller-supplied
 * Boolean table per country, and sends every Feature call through to it. The caller must build the
 * nested configuration first and pass it in. Apart from that, each override is a one-line forward.
 */
package com.renvalio.experiment.fullstack

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.evaluation.EvaluationResult
import app.evaluation.ValueType

class DorleNiaHistoryFeatureFlags(
    factory: Feature.FeatureFactory,
    dorleNiaHistoryCountryConfiguration: DorleNiaHistoryCountryConfiguration
) : Feature {
    /**
     * The configuration is passed along with the key, so the per-country values below are attached
     * to this feature when it is created.
     */
    private val features = factory.createCountryFeature(
        "orders_courier_chat_history",
        dorleNiaHistoryCountryConfiguration
    )

    /**
     * Only code within the module can construct this, because the constructor is internal; the
     * CountryCode goes straight to CountryCodeProvider.
     */
    class DorleNiaHistoryCountryConfiguration internal constructor(
        countryCode: CountryCode
    ) : CountryCodeProvider<Boolean>(countryCode) {
        // Fourteen country overrides read defaultEnabled and one reads caEnabled, so these two
        // fields are the only places to change the table.
        private val defaultEnabled = true
        private val caEnabled = false

        override val de: Boolean = defaultEnabled

        override val uk: Boolean = defaultEnabled

        override val dk: Boolean = defaultEnabled

        override val pl: Boolean = defaultEnabled

        override val ie: Boolean = defaultEnabled

        override val at: Boolean = defaultEnabled

        override val ch: Boolean = defaultEnabled

        override val sk: Boolean = defaultEnabled

        override val bg: Boolean = defaultEnabled

        override val lu: Boolean = defaultEnabled

        // ca is the only country set to false; the other fourteen, such as de or it, are true.
        override val ca: Boolean = caEnabled

        override val es: Boolean = defaultEnabled

        override val nl: Boolean = defaultEnabled

        override val be: Boolean = defaultEnabled

        override val it: Boolean = defaultEnabled
    }

    override fun isFeatureEnabled(): Boolean =
        features.isFeatureEnabled()

    override suspend fun isFeatureEnabledSafe(): Boolean =
        features.isFeatureEnabledSafe()

    @Deprecated("Deprecated in Feature")
    override fun getFeatureBoolean(name: String): Boolean =
        features.getFeatureBoolean(name)

    override suspend fun getFeatureBooleanSafe(name: String): Boolean =
        features.getFeatureBooleanSafe(name)

    @Deprecated("Deprecated in Feature")
    override fun getFeatureInteger(name: String): Int =
        features.getFeatureInteger(name)

    override suspend fun getFeatureIntegerSafe(name: String): Int =
        features.getFeatureIntegerSafe(name)

    @Deprecated("Deprecated in Feature")
    override fun getFeatureString(name: String): String =
        features.getFeatureString(name)

    override suspend fun getFeatureStringSafe(name: String): String =
        features.getFeatureStringSafe(name)

    override suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String): Boolean =
        features.getCompositeBooleanSafe(featureKey, compositeKey)

    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String): Int =
        features.getCompositeIntSafe(featureKey, compositeKey)

    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String): String =
        features.getCompositeStringSafe(featureKey, compositeKey)

    override fun isReadyToBeQueried() =
        features.isReadyToBeQueried()

    /**
     * peek forwards the requested ValueType and returns the wrapped feature's EvaluationResult as
     * it is.
     */
    override suspend fun peek(type: ValueType): EvaluationResult =
        features.peek(type)

    companion object
}
