/*
 * Supplies a DistanceFormatter for each country code through the per-country properties that
 * CountryCodeProvider declares. No team override appears here, unlike the icon and id maps.
 */
package app.country.mapping

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.data.DistanceFormatter
import app.data.ImperialDistanceFormatter
import app.data.MetricDistanceFormatter

/**
 * Distance formatter per country: imperial for the UK, metric everywhere else.
 */
internal class CountryDefaultMap(
    countryCode: CountryCode,
) : CountryCodeProvider<DistanceFormatter>(countryCode) {

    /**
     * Each getter constructs a new formatter on every access and caches nothing. Two reads of the
     * same country therefore give two separate instances, and callers should not compare them by
     * identity.
     */
    override val uk: DistanceFormatter
        get() = ImperialDistanceFormatter()

    override val nl: DistanceFormatter
        get() = MetricDistanceFormatter()

    override val be: DistanceFormatter
        get() = MetricDistanceFormatter()

    override val de: DistanceFormatter
        get() = MetricDistanceFormatter()

    override val ie: DistanceFormatter
        get() = MetricDistanceFormatter()

    override val at: DistanceFormatter
        get() = MetricDistanceFormatter()

    override val lu: DistanceFormatter
        get() = MetricDistanceFormatter()

    override val es: DistanceFormatter
        get() = MetricDistanceFormatter()

    override val bg: DistanceFormatter
        get() = MetricDistanceFormatter()

    override val dk: DistanceFormatter
        get() = MetricDistanceFormatter()

    override val it: DistanceFormatter
        get() = MetricDistanceFormatter()

    override val pl: DistanceFormatter
        get() = MetricDistanceFormatter()

    override val sk: DistanceFormatter
        get() = MetricDistanceFormatter()

    override val ch: DistanceFormatter
        get() = MetricDistanceFormatter()

    /**
     * A val override may declare a subtype, so this one narrows to MetricDistanceFormatter.
     * Callers that go through the base type still see a DistanceFormatter.
     */
    override val ca: MetricDistanceFormatter
        get() = MetricDistanceFormatter()
}
