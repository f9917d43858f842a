/*
 * Supplies per-country Boolean flags for gift-code redemption to CountryCodeProvider, which is
 * handed the country code and exposes get(). Only ie and uk are fixed to true here, and every
 * other country reads a private field that starts as false.
 */
package app.vouchers2

import app.config2.CountryCode
import app.config2.CountryCodeProvider

class GiftCodeCountryConfig(
    countryCode: CountryCode,
) : CountryCodeProvider<Boolean>(countryCode) {
    /**
     * Each field backs one override below, so changing a default here changes what that country
     * reports; ie and uk have no field and cannot be changed this way.
     */
    private var atEnabled: Boolean = false
    private var beEnabled: Boolean = false
    private var bgEnabled: Boolean = false
    private var caEnabled: Boolean = false
    private var chEnabled: Boolean = false
    private var deEnabled: Boolean = false
    private var dkEnabled: Boolean = false
    private var esEnabled: Boolean = false
    override val ie: Boolean get() = true
    private var itEnabled: Boolean = false
    private var luEnabled: Boolean = false
    private var nlEnabled: Boolean = false
    private var plEnabled: Boolean = false
    private var skEnabled: Boolean = false
    override val uk: Boolean get() = true

    override val at get() = atEnabled
    override val be get() = beEnabled
    override val bg get() = bgEnabled
    override val ca get() = caEnabled
    override val ch get() = chEnabled
    override val de get() = deEnabled
    override val dk get() = dkEnabled
    override val es get() = esEnabled
    override val it get() = itEnabled
    override val lu get() = luEnabled
    override val nl get() = nlEnabled
    override val pl get() = plEnabled
    override val sk get() = skEnabled
}
