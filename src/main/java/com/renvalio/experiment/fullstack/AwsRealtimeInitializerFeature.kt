/*
 * Builds a feature from the aws_realtime_initializer_enabled key and a per-country override table,
 * and forwards every Feature call to the result. The table is made for one CountryCode and answers
 * true for each of the fifteen listed codes, with its team set to Team.CORE.
 */
package com.renvalio.experiment.fullstack

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.flags.Team

internal class AwsRealtimeInitializerFeatureImpl(
    factory: Feature.FeatureFactory,
    configuration: CountryFeatureOverrides,
) : Feature by factory.createCountryFeature(AWS_ENABLED, configuration) {

    /**
     * Holds Boolean values per country, so extending the feature to another country means adding
     * an override here.
     */
    class CountryFeatureOverrides(
        countryCode: CountryCode
    ) : CountryCodeProvider<Boolean>(countryCode) {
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
        override val team: Team = Team.CORE
    }

    companion object {
        private const val AWS_ENABLED = "aws_realtime_initializer_enabled"
    }
}
