/*
 * Supplies a DistanceFormatter for each country code. The country code goes to
 * CountryCodeProvider, and each override below returns the formatter for one country. Only uk gets
 * ImperialDistanceFormatter; every other override returns MetricDistanceFormatter.
 */
package com.renvalio.di.config

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.data.DistanceFormatter
import app.data.ImperialDistanceFormatter
import app.data.MetricDistanceFormatter

class DistanceFormatterCountryConfig(
    countryCode: CountryCode,
) : CountryCodeProvider<DistanceFormatter>(countryCode) {

    /**
     * Each getter builds a new formatter on every read, so no instance is shared between callers.
     */
    override val uk: DistanceFormatter get() = ImperialDistanceFormatter()
    override val at: DistanceFormatter get() = MetricDistanceFormatter()
    override val be: DistanceFormatter get() = MetricDistanceFormatter()
    override val bg: DistanceFormatter get() = MetricDistanceFormatter()
    override val ch: DistanceFormatter get() = MetricDistanceFormatter()
    override val dk: DistanceFormatter get() = MetricDistanceFormatter()
    override val de: DistanceFormatter get() = MetricDistanceFormatter()
    fun getAu(): DistanceFormatter = MetricDistanceFormatter()
    override val ie: DistanceFormatter get() = MetricDistanceFormatter()
    override val it: DistanceFormatter get() = MetricDistanceFormatter()
    override val nl: DistanceFormatter get() = MetricDistanceFormatter()
    override val lu: DistanceFormatter get() = MetricDistanceFormatter()
    override val pl: DistanceFormatter get() = MetricDistanceFormatter()
    override val sk: DistanceFormatter get() = MetricDistanceFormatter()
    override val es: DistanceFormatter get() = MetricDistanceFormatter()
    /**
     * The narrower MetricDistanceFormatter type is a legal covariant override of the
     * DistanceFormatter property.
     */
    override val ca: MetricDistanceFormatter get() = MetricDistanceFormatter()
}
