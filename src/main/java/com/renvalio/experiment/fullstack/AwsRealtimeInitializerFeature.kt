package com.renvalio.experiment.fullstack

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.flags.Team

/**
 * This is built as a country feature, so the per-country overrides below are passed to the factory
 * along with the key.
 */
internal class AwsRealtimeInitializerFeatureImpl(
    factory: Feature.FeatureFactory,
    configuration: CountryFeatureOverrides,
) : Feature by factory.createCountryFeature(AWS_ENABLED, configuration) {

    /**
     * Every country getter returns true, so the default for aws_realtime_initializer_enabled is
     * the same for all listed countries.
     */
    class CountryFeatureOverrides(
        countryCode: CountryCode
    ) : CountryCodeProvider<Boolean>(countryCode) {
        override fun getAt(): Boolean = true
        override fun getBe(): Boolean = true
        override fun getBg(): Boolean = true
        override fun getCa(): Boolean = true
        override fun getCh(): Boolean = true
        override fun getDe(): Boolean = true
        override fun getDk(): Boolean = true
        override fun getEs(): Boolean = true
        override fun getIe(): Boolean = true
        override fun getIt(): Boolean = true
        override fun getLu(): Boolean = true
        override fun getNl(): Boolean = true
        override fun getPl(): Boolean = true
        override fun getSk(): Boolean = true
        override fun getUk(): Boolean = true
        override fun getTeam(): Team = Team.CORE
    }

    companion object {
        private const val AWS_ENABLED = "aws_realtime_initializer_enabled"
    }
}
