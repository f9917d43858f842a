/*
 * Supplies one Boolean per supported country by overriding each country property of
 * CountryCodeProvider. Every getter reads one of two fixed flags, so no value changes at runtime.
 */
package app.config2

class BooleanCountryConfig(
    countryCode: CountryCode,
) : CountryCodeProvider<Boolean>(countryCode) {
    private val enabledByDefault = true
    private val disabledByDefault = false

    override val uk: Boolean get() = disabledByDefault

    override val ie: Boolean get() = disabledByDefault

    override val at: Boolean get() = enabledByDefault

    override val de: Boolean get() = enabledByDefault

    override val ch: Boolean get() = enabledByDefault

    override val ca: Boolean get() = todoCa(enabledByDefault)

    override val es: Boolean get() = disabledByDefault

    override val it: Boolean get() = disabledByDefault

    override val be: Boolean get() = enabledByDefault

    override val lu: Boolean get() = enabledByDefault

    override val nl: Boolean get() = enabledByDefault

    override val dk: Boolean get() = enabledByDefault

    override val pl: Boolean get() = enabledByDefault

    override val bg: Boolean get() = enabledByDefault

    override val sk: Boolean get() = enabledByDefault
}
