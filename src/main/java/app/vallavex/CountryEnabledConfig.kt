/*
 * Supplies one Boolean per country code to the CountryCodeProvider base: true for ie, uk, es and
 * it, and false for the other eleven countries.
 */
package app.vallavex

import app.config2.CountryCode
import app.config2.CountryCodeProvider

/** enabled countries **/
class CountryEnabledConfig(
    countryCode: CountryCode
): CountryCodeProvider<Boolean>(countryCode) {

    /**
     * Only ie, uk, es and it return true, so turning a country on or off means changing its getter
     * here.
     */
    override val ie get() = true

    override val uk get() = true

    override val nl get() = false

    override val be get() = false

    override val de get() = false

    override val lu get() = false

    override val ch get() = false

    override val at get() = false

    override val es get() = true

    override val it get() = true

    override val ca get() = false

    override val pl get() = false

    override val sk get() = false

    override val bg get() = false

    override val dk get() = false
}
