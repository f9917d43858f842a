package app.config2

/**
 * Each country returns one of two fixed values, so switching a country on or off means pointing
 * its getter at the other value.
 */
class BooleanCountryConfig(
    countryCode: CountryCode,
) : CountryCodeProvider<Boolean>(countryCode) {
    private val enabledByDefault = true
    private val disabledByDefault = false

    override fun getUk(): Boolean = disabledByDefault

    override fun getIe(): Boolean = disabledByDefault

    override fun getAt(): Boolean = enabledByDefault

    override fun getDe(): Boolean = enabledByDefault

    override fun getCh(): Boolean = enabledByDefault

    override fun getCa(): Boolean = todoCa(enabledByDefault)

    override fun getEs(): Boolean = disabledByDefault

    override fun getIt(): Boolean = disabledByDefault

    override fun getBe(): Boolean = enabledByDefault

    override fun getLu(): Boolean = enabledByDefault

    override fun getNl(): Boolean = enabledByDefault

    override fun getDk(): Boolean = enabledByDefault

    override fun getPl(): Boolean = enabledByDefault

    override fun getBg(): Boolean = enabledByDefault

    override fun getSk(): Boolean = enabledByDefault
}
