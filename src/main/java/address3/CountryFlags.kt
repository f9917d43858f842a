/*
 * Gives CountryCodeProvider one Boolean per country, passing the given country code up to it. uk
 * answers true, and every other country answers the false value its backing field starts with.
 */
package address3

import app.config2.CountryCode
import app.config2.CountryCodeProvider

class CountryFlags(
    countryCode: CountryCode,
) : CountryCodeProvider<Boolean>(
    countryCode = countryCode,
) {
    /**
     * These are the backing values for the overrides below, and each one starts false.
     */
    private var atEnabled = false
    private var beEnabled = false
    private var bgEnabled = false
    private var caEnabled = false
    private var chEnabled = false
    private var deEnabled = false
    private var dkEnabled = false
    private var esEnabled = false
    private var ieEnabled = false
    private var itEnabled = false
    private var luEnabled = false
    private var nlEnabled = false
    private var plEnabled = false
    private var skEnabled = false
    /**
     * uk is a val fixed at true, unlike the vars above it.
     */
    private val ukEnabled = true

    /**
     * Each override reads its backing field on every access rather than caching it.
     */
    override val at: Boolean get() = atEnabled

    override val be: Boolean get() = beEnabled

    override val bg: Boolean get() = bgEnabled

    override val ca: Boolean get() = caEnabled

    override val ch: Boolean get() = chEnabled

    override val de: Boolean get() = deEnabled

    override val dk: Boolean get() = dkEnabled

    override val es: Boolean get() = esEnabled

    override val ie: Boolean get() = ieEnabled

    override val it: Boolean get() = itEnabled

    override val lu: Boolean get() = luEnabled

    override val nl: Boolean get() = nlEnabled

    override val pl: Boolean get() = plEnabled

    override val sk: Boolean get() = skEnabled

    override val uk: Boolean get() = ukEnabled
}
