/*
 * Decides whether an embedded ad can be shown for a country and, if so, which tag id, view name
 * and view location to use. The constructor's country code is passed to a CountryAds instance, a
 * CountryCodeProvider subclass with one getter per country. resolveAd returns a fixed staging
 * result when isDebug is true and otherwise defers to that provider's get().
 */
package ads

import app.config2.CountryCode
import app.config2.CountryCodeProvider

class ResolvedAds(countryCode: CountryCode) {
    /**
     * Built once per ResolvedAds, so the country is fixed for the life of the instance.
     */
    private val countryAds = CountryAds(countryCode)

    /**
     * Result of resolving an ad: either the three values needed to place it, or NotAvailable. The
     * interface is not sealed, so a when expression over it needs an else branch.
     */
    interface AdAvailability {
        data class Available(
            val tagId: String,
            val viewName: String,
            val viewLocation: String
        ) : AdAvailability

        data object NotAvailable : AdAvailability
    }

    /**
     * With isDebug true the country code is ignored: the result always carries the UK tag id and
     * view name "staging", so a German instance in debug still gets the UK tag.
     */
    fun resolveAd(isDebug: Boolean): AdAvailability {
        return if (isDebug) AdAvailability.Available(tagId = "<ROKT_TAG_ID_UK>", viewName = "staging", viewLocation = "roktembeddedads")
        else countryAds.get()
    }

    private companion object

    /**
     * Countries be, ca, de, dk, es, ie, nl and uk get an Available result, all with view name
     * jetorderconfirmation and the same view location. Countries at, bg, ch, it, lu, pl and sk get
     * NotAvailable. Each getter builds a new value on every read, and data class equality makes
     * repeated reads compare equal.
     */
    private class CountryAds(countryCode: CountryCode) : CountryCodeProvider<AdAvailability>(countryCode) {
        override val at: AdAvailability
            get() = AdAvailability.NotAvailable
        override val be: AdAvailability
            get() = AdAvailability.Available(
                tagId = "<ROKT_TAG_ID_BE>",
                viewName = "jetorderconfirmation",
                viewLocation = "roktembeddedads")
        override val bg: AdAvailability
            get() = AdAvailability.NotAvailable
        override val ca: AdAvailability
            get() = AdAvailability.Available(
                tagId = "<ROKT_TAG_ID_CA>",
                viewName = "jetorderconfirmation",
                viewLocation = "roktembeddedads")
        override val ch: AdAvailability
            get() = AdAvailability.NotAvailable
        override val de: AdAvailability
            get() = AdAvailability.Available(
                tagId = "<ROKT_TAG_ID_DE>",
                viewName = "jetorderconfirmation",
                viewLocation = "roktembeddedads")
        override val dk: AdAvailability
            get() = AdAvailability.Available(
                tagId = "<ROKT_TAG_ID_DK>",
                viewName = "jetorderconfirmation",
                viewLocation = "roktembeddedads")
        override val es: AdAvailability
            get() = AdAvailability.Available(
                tagId = "<ROKT_TAG_ID_ES>",
                viewName = "jetorderconfirmation",
                viewLocation = "roktembeddedads")
        override val ie: AdAvailability
            get() = AdAvailability.Available(
                tagId = "<ROKT_TAG_ID_IE>",
                viewName = "jetorderconfirmation",
                viewLocation = "roktembeddedads")
        override val it: AdAvailability
            get() = AdAvailability.NotAvailable
        override val lu: AdAvailability
            get() = AdAvailability.NotAvailable
        override val nl: AdAvailability
            get() = AdAvailability.Available(
                tagId = "<ROKT_TAG_ID_NL>",
                viewName = "jetorderconfirmation",
                viewLocation = "roktembeddedads")
        override val pl: AdAvailability
            get() = AdAvailability.NotAvailable
        override val sk: AdAvailability
            get() = AdAvailability.NotAvailable
        override val uk: AdAvailability
            get() = AdAvailability.Available(
                tagId = "<ROKT_TAG_ID_UK>",
                viewName = "jetorderconfirmation",
                viewLocation = "roktembeddedads")
    }
}
