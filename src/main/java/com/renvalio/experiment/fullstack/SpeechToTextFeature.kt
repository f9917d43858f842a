/*
 * Exposes the speech to text flag key as a Feature by building one country delegate in the
 * constructor and forwarding every member call to it unchanged. The country table is a public
 * nested class that this class does not create itself. The caller builds it with a country code
 * and passes it in. That table also overrides the provider's team property alongside its
 * per-country values.
 */
package com.renvalio.experiment.fullstack

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.evaluation.EvaluationResult
import app.evaluation.ValueType
import app.flags.Team
import kotlinx.coroutines.flow.StateFlow

class SpeechToTextFeature(
    factory: Feature.FeatureFactory,
    countryConfiguration: SpeechToTextCountryFlags
): Feature {

    private val delegate = factory.createCountryFeature(
        FEATURE_FLAG,
        countryConfiguration
    )

    override suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String): Boolean =
        delegate.getCompositeBooleanSafe(featureKey, compositeKey)

    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String): Int =
        delegate.getCompositeIntSafe(featureKey, compositeKey)

    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String): String =
        delegate.getCompositeStringSafe(featureKey, compositeKey)

    /**
     * Deprecated non-suspending reads forward the same way as their Safe counterparts, so both
     * paths answer from the same delegate.
     */
    @Deprecated("Use getFeatureBooleanSafe")
    override fun getFeatureBoolean(name: String): Boolean =
        delegate.getFeatureBoolean(name)

    override suspend fun getFeatureBooleanSafe(name: String): Boolean =
        delegate.getFeatureBooleanSafe(name)

    @Deprecated("Use getFeatureIntegerSafe")
    override fun getFeatureInteger(name: String): Int =
        delegate.getFeatureInteger(name)

    override suspend fun getFeatureIntegerSafe(name: String): Int =
        delegate.getFeatureIntegerSafe(name)

    @Deprecated("Use getFeatureStringSafe")
    override fun getFeatureString(name: String): String =
        delegate.getFeatureString(name)

    override suspend fun getFeatureStringSafe(name: String): String =
        delegate.getFeatureStringSafe(name)

    override fun isFeatureEnabled(): Boolean =
        delegate.isFeatureEnabled()

    override suspend fun isFeatureEnabledSafe(): Boolean =
        delegate.isFeatureEnabledSafe()

    override fun isReadyToBeQueried(): StateFlow<Boolean> =
        delegate.isReadyToBeQueried()

    override suspend fun peek(type: ValueType): EvaluationResult =
        delegate.peek(type)

    /**
     * Fifteen country entries: de, nl and uk are true, and the other twelve are false.
     */
    class SpeechToTextCountryFlags(countryCode: CountryCode) : CountryCodeProvider<Boolean>(countryCode) {
        // Overrides the team value exposed by the base provider, setting it to Team.TEAMX for this
        // table.
        override val team: Team = Team.TEAMX

        override val at = false
        override val be = false
        override val bg = false
        override val ca = false
        override val ch = false
        override val de = true
        override val dk = false
        override val es = false
        override val ie = false
        override val it = false
        override val lu = false
        override val nl = true
        override val pl = false
        override val sk = false
        override val uk = true
    }

    companion object {
        /**
         * Remote key handed to the factory; it is private, so it is not visible outside this
         * class.
         */
        private const val FEATURE_FLAG = "feature_assistant_speech_to_text"
    }
}
