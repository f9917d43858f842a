/*
 * Supplies a maximum address field length for each code property of the generic
 * CountryCodeProvider base, which is handed the constructor's country code. Each override just
 * reads a private constant, so changing a limit means editing the matching constant rather than
 * the getter.
 */
package app.checkout.countryconfig

import app.config2.CountryCode
import app.config2.CountryCodeProvider

class AddressFieldLengthProvider(countryCode: CountryCode) : CountryCodeProvider<Int>(countryCode) {
    private companion object
    private val atMaxLength = 30
    private val beMaxLength = 30
    private val bgMaxLength = 30
    private val chMaxLength = 30
    private val deMaxLength = 30
    private val dkMaxLength = 30
    /**
     * es, ie, it and uk allow 100 characters; every other listed constant allows 30.
     */
    private val esMaxLength = 100
    private val ieMaxLength = 100
    private val itMaxLength = 100
    private val luMaxLength = 30
    private val nlMaxLength = 30
    private val plMaxLength = 30
    private val skMaxLength = 30
    private val ukMaxLength = 100

    override val at: Int get() = atMaxLength
    override val be: Int get() = beMaxLength
    override val bg: Int get() = bgMaxLength
    override val ch: Int get() = chMaxLength
    override val de: Int get() = deMaxLength
    override val dk: Int get() = dkMaxLength
    override val es: Int get() = esMaxLength
    override val ie: Int get() = ieMaxLength
    override val it: Int get() = itMaxLength
    override val lu: Int get() = luMaxLength
    override val nl: Int get() = nlMaxLength
    override val pl: Int get() = plMaxLength
    override val sk: Int get() = skMaxLength
    override val uk: Int get() = ukMaxLength
    override val ca: Int get() = todoCa(uk)
}
