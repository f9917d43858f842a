/*
 * Per-country Boolean table passed to CustomisationBypassFeature: true for at, be, ch, de, dk, nl,
 * lu, pl, sk and bg, and false for ca, es, ie, it and uk.
 */
package app.vallavex

import app.config2.CountryCode
import app.config2.CountryCodeProvider

internal class CustomisationBypassFeatureConfig(
    countryCode: CountryCode,
) : CountryCodeProvider<Boolean>(countryCode) {

    override val at = true
    override val be = true
    override val ca = false
    override val ch = true
    override val de = true
    override val dk = true
    override val es = false
    override val nl = true
    override val ie = false
    override val it = false
    override val lu = true
    override val pl = true
    override val sk = true
    override val uk = false
    override val bg = true
}
