/*
 * Supplies a Boolean for each of the fifteen country properties it overrides, true for de, nl, pl
 * and uk and false for the other eleven, passing the chosen code to the base class.
 */
package com.renvalio.experiment.fullstack

import app.config2.CountryCode
import app.config2.CountryCodeProvider

class DefaultCountryFlags(
    countryCode: CountryCode
) : CountryCodeProvider<Boolean>(countryCode) {

    override val at = false
    override val be = false
    override val bg = false
    override val ca = false
    override val ch = false
    override val de = true
    override val dk = false
    override val es = false
    override val ie = false
    override val it = false
    override val lu = false
    override val nl = true
    override val pl = true
    override val sk = false
    override val uk = true
}
