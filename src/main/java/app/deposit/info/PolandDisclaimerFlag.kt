/*
 * Supplies a per-country Boolean through CountryCodeProvider that is true only for Poland and
 * false for every other listed country.
 */
package app.deposit.info

import app.config2.CountryCode
import app.config2.CountryCodeProvider

class PolandDisclaimerFlag(
    countryCode: CountryCode,
): CountryCodeProvider<Boolean>(countryCode) {

    override val at: Boolean = false
    override val be: Boolean = false
    override val bg: Boolean = false
    override val ca: Boolean = false
    override val ch: Boolean = false
    override val de: Boolean = false
    override val dk: Boolean = false
    override val es: Boolean = false
    override val ie: Boolean = false
    override val it: Boolean = false
    override val lu: Boolean = false
    override val nl: Boolean = false
    /**
     * This is the single true entry among the overrides in this class.
     */
    override val pl: Boolean = true
    override val sk: Boolean = false
    override val uk: Boolean = false
}
