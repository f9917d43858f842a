/*
 * Exposes a fixed table of per-country Boolean flags through the CountryCodeProvider overrides,
 * and passes the given country code on to that superclass.
 */
package elrilix

import app.config2.CountryCode
import app.config2.CountryCodeProvider

class CountryAvailability(
    countryCode: CountryCode
) : CountryCodeProvider<Boolean>(countryCode) {
    /**
     * Only at, de, es and uk are true. The rest start false and, being private, can change only
     * inside this class, which assigns them nowhere after their initializers.
     */
    private val atAvailable = true
    private var beAvailable = false
    private var bgAvailable = false
    private var caAvailable = false
    private var chAvailable = false
    private val deAvailable = true
    private var dkAvailable = false
    private val esAvailable = true
    private var ieAvailable = false
    private var itAvailable = false
    private var luAvailable = false
    private var nlAvailable = false
    private var plAvailable = false
    private var skAvailable = false
    private val ukAvailable = true

    /**
     * Each override returns its backing field, so changing a country's flag means editing the
     * matching initializer above.
     */
    override val at: Boolean
        get() = atAvailable

    override val be: Boolean
        get() = beAvailable

    override val bg: Boolean
        get() = bgAvailable

    override val ca: Boolean
        get() = caAvailable

    override val ch: Boolean
        get() = chAvailable

    override val de: Boolean
        get() = deAvailable

    override val dk: Boolean
        get() = dkAvailable

    override val es: Boolean
        get() = esAvailable

    override val ie: Boolean
        get() = ieAvailable

    override val it: Boolean
        get() = itAvailable

    override val lu: Boolean
        get() = luAvailable

    override val nl: Boolean
        get() = nlAvailable

    override val pl: Boolean
        get() = plAvailable

    override val sk: Boolean
        get() = skAvailable

    override val uk: Boolean
        get() = ukAvailable
}
