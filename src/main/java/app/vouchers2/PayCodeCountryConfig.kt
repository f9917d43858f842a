/*
 * Supplies per-country Boolean flags for pay-code redemption, shaped like GiftCodeCountryConfig
 * but with es, ie, it and uk fixed to true through direct getters; the remaining countries read
 * private fields that start as false.
 */
package app.vouchers2

import app.config2.CountryCode
import app.config2.CountryCodeProvider

class PayCodeCountryConfig(
    countryCode: CountryCode,
) : CountryCodeProvider<Boolean>(countryCode) {
    /**
     * Each field backs one override below; es, ie, it and uk have no field, so editing a default
     * here never affects them.
     */
    private var atEnabled: Boolean = false
    private var beEnabled: Boolean = false
    private var bgEnabled: Boolean = false
    private var caEnabled: Boolean = false
    private var chEnabled: Boolean = false
    private var deEnabled: Boolean = false
    private var dkEnabled: Boolean = false
    override val es: Boolean get() = true
    override val ie: Boolean get() = true
    override val it: Boolean get() = true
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
    override val lu get() = luEnabled
    override val nl get() = nlEnabled
    override val pl get() = plEnabled
    override val sk get() = skEnabled
}
