/*
 * Gates a feature per country. The caller supplies an availability object built for one
 * CountryCode, the factory pairs it with the remote key, and every later query goes through that
 * combined feature. The wrapper keeps no other state, so its readiness and evaluation results
 * match the combined feature.
 */
package com.renvalio.experiment.fullstack

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.evaluation.EvaluationResult
import app.evaluation.ValueType
import app.flags.Team
import kotlinx.coroutines.flow.StateFlow

/**
 * All members delegate to one feature that combines the key "feature_lanralia" with
 * LanraLiaCountryAvailability. Per-country rules therefore live in that nested class, not here.
 */
class LanraLiaFeature(
    factory: Feature.FeatureFactory,
    lanraLiaCountryConfiguration: LanraLiaCountryAvailability,
) : Feature {

    /**
     * Created once at construction from the availability object passed in, which is bound to the
     * CountryCode it was built with, so all queries on this instance see that same country
     * configuration.
     */
    private val feature: Feature = factory.createCountryFeature(
        "feature_lanralia",
        lanraLiaCountryConfiguration,
    )

    /**
     * Forwarded with no extra condition, so the per-country Boolean only has effect through
     * whatever the factory-built feature does with the availability object.
     */
    override fun isFeatureEnabled(): Boolean =
        feature.isFeatureEnabled()

    override suspend fun isFeatureEnabledSafe(): Boolean =
        feature.isFeatureEnabledSafe()

    @Deprecated("Use getFeatureBooleanSafe")
    override fun getFeatureBoolean(name: String): Boolean =
        feature.getFeatureBoolean(name)

    @Deprecated("Use getFeatureIntegerSafe")
    override fun getFeatureInteger(name: String): Int =
        feature.getFeatureInteger(name)

    @Deprecated("Use getFeatureStringSafe")
    override fun getFeatureString(name: String): String =
        feature.getFeatureString(name)

    override suspend fun getFeatureBooleanSafe(name: String): Boolean =
        feature.getFeatureBooleanSafe(name)

    override suspend fun getFeatureIntegerSafe(name: String): Int =
        feature.getFeatureIntegerSafe(name)

    override suspend fun getFeatureStringSafe(name: String): String =
        feature.getFeatureStringSafe(name)

    /**
     * Returns the wrapped feature's result for the requested ValueType unchanged.
     */
    override suspend fun peek(type: ValueType): EvaluationResult =
        feature.peek(type)

    override fun isReadyToBeQueried(): StateFlow<Boolean>
        = feature.isReadyToBeQueried()

    override suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String): Boolean =
        feature.getCompositeBooleanSafe(featureKey, compositeKey)

    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String): Int =
        feature.getCompositeIntSafe(featureKey, compositeKey)

    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String): String =
        feature.getCompositeStringSafe(featureKey, compositeKey)

    companion object

    /**
     * Supplies one Boolean per country property. Every listed property returns enabled (true)
     * except sk, which returns skEnabled (false), so enabling sk means changing skEnabled rather
     * than the shared value.
     */
    class LanraLiaCountryAvailability(countryCode: CountryCode) :
        CountryCodeProvider<Boolean>(countryCode) {
        /**
         * A single shared value behind every country property except sk, so changing it switches
         * all of them together.
         */
        private val enabled = true
        /**
         * Kept separate so that sk can differ from the rest; it is set to false.
         */
        private val skEnabled = false

        override val at: Boolean get() = enabled
        override val be: Boolean get() = enabled
        override val bg: Boolean get() = enabled
        override val dk: Boolean get() = enabled
        override val es: Boolean get() = enabled
        override val ie: Boolean get() = enabled
        override val nl: Boolean get() = enabled
        override val pl: Boolean get() = enabled
        /**
         * The only country override not tied to enabled; it returns false.
         */
        override val sk: Boolean get() = skEnabled
        override val uk: Boolean get() = enabled
        override val ca: Boolean get() = enabled
        override val de: Boolean get() = enabled
        override val ch: Boolean get() = enabled
        override val it: Boolean get() = enabled
        override val lu: Boolean get() = enabled
        /**
         * An ownership tag rather than a country value; it always returns Team.CORE.
         */
        override val team: Team get() = Team.CORE
    }
}
