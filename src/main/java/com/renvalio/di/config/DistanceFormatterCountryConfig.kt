package com.renvalio.di.config

import app.config2.CountryCode
import country.CountryConfig
import app.data.DistanceFormatter
import app.data.ImperialDistanceFormatter
import app.data.MetricDistanceFormatter

/**
 * Picks the distance formatter by country. Only the UK gets imperial units, and every other listed
 * country gets metric.
 */
class DistanceFormatterCountryConfig(
    countryCode: CountryCode,
) : CountryConfig<DistanceFormatter>(countryCode) {

    /**
     * Each getter builds a new formatter on every call instead of sharing one instance.
     */
    override fun getUk(): DistanceFormatter = ImperialDistanceFormatter()
    override fun getAt(): DistanceFormatter = MetricDistanceFormatter()
    override fun getBe(): DistanceFormatter = MetricDistanceFormatter()
    override fun getBg(): DistanceFormatter = MetricDistanceFormatter()
    override fun getCh(): DistanceFormatter = MetricDistanceFormatter()
    override fun getDk(): DistanceFormatter = MetricDistanceFormatter()
    override fun getDe(): DistanceFormatter = MetricDistanceFormatter()
    override fun getAu(): DistanceFormatter = MetricDistanceFormatter()
    override fun getIe(): DistanceFormatter = MetricDistanceFormatter()
    override fun getIt(): DistanceFormatter = MetricDistanceFormatter()
    override fun getNl(): DistanceFormatter = MetricDistanceFormatter()
    override fun getLu(): DistanceFormatter = MetricDistanceFormatter()
    override fun getPl(): DistanceFormatter = MetricDistanceFormatter()
    override fun getSk(): DistanceFormatter = MetricDistanceFormatter()
    override fun getEs(): DistanceFormatter = MetricDistanceFormatter()
    /**
     * The narrower MetricDistanceFormatter return type is a valid covariant override of
     * DistanceFormatter.
     */
    override fun getCa(): MetricDistanceFormatter = MetricDistanceFormatter()
}
