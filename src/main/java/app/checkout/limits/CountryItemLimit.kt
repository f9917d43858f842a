/*
 * Gives the per-country cap for checkout items by handing the country code to a private
 * CountryCodeProvider subclass. That subclass overrides one property per supported country, and
 * the inherited get chooses among them.
 */
package app.checkout.limits

import app.config2.CountryCode
import app.config2.CountryCodeProvider

class CountryItemLimit(private val countryCode: CountryCode) {
    /**
     * Built once per instance from the constructor's country code, so limit cannot change country
     * afterwards.
     */
    private val limits = CountryLimits(countryCode)

    /**
     * Recomputed through limits.get() on every read, with nothing cached here.
     */
    val limit: Int
        get() = limits.get()

    /**
     * Each override returns one named private value, so a single country's cap can be changed
     * without touching the others.
     */
    private class CountryLimits(countryCode: CountryCode) : CountryCodeProvider<Int>(countryCode) {
        // All fifteen country values are currently 10, so limit is 10 whichever supported country
        // is chosen.
        private val austriaLimit = 10
        private val belgiumLimit = 10
        private val bulgariaLimit = 10
        private val canadaLimit = 10
        private val switzerlandLimit = 10
        private val germanyLimit = 10
        private val denmarkLimit = 10
        private val spainLimit = 10
        private val irelandLimit = 10
        private val italyLimit = 10
        private val luxembourgLimit = 10
        private val netherlandsLimit = 10
        private val polandLimit = 10
        private val slovakiaLimit = 10
        private val unitedKingdomLimit = 10

        override val at: Int
            get() = austriaLimit

        override val be: Int
            get() = belgiumLimit

        override val bg: Int
            get() = bulgariaLimit

        override val ca: Int
            get() = canadaLimit

        override val ch: Int
            get() = switzerlandLimit

        override val de: Int
            get() = germanyLimit

        override val dk: Int
            get() = denmarkLimit

        override val es: Int
            get() = spainLimit

        override val ie: Int
            get() = irelandLimit

        override val it: Int
            get() = italyLimit

        override val lu: Int
            get() = luxembourgLimit

        override val nl: Int
            get() = netherlandsLimit

        override val pl: Int
            get() = polandLimit

        override val sk: Int
            get() = slovakiaLimit

        override val uk: Int
            get() = unitedKingdomLimit
    }
}
