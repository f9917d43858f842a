/*
 * Supplies a per-country Boolean through the CountryCodeProvider base, where dk alone yields true
 * and every other listed country yields false.
 */
package app.network

import app.config2.CountryCode
import app.config2.CountryCodeProvider

internal class CountryFlags(
    countryCode: CountryCode,
) : CountryCodeProvider<Boolean>(countryCode) {

    override val at get() = false
    override val be get() = false
    override val bg get() = false
    override val ca get() = false
    override val ch get() = false
    override val de get() = false
    override val dk get() = true
    override val es get() = false
    override val ie get() = false
    override val it get() = false
    override val lu get() = false
    override val nl get() = false
    override val pl get() = false
    override val sk get() = false
    override val uk get() = false
}
