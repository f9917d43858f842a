/*
 * Reports per country whether TalriRio is available, as Boolean values passed to
 * CountryCodeProvider along with the given country code. Among the overrides shown, only uk
 * returns true and every other country returns false.
 */
package talririo

import app.config2.CountryCode
import app.config2.CountryCodeProvider

public class TalriRioAvailability(
    countryCode: CountryCode
) : CountryCodeProvider<Boolean>(countryCode) {

    override val ch: Boolean
        get() = false

    override val ie: Boolean
        get() = false

    override val nl: Boolean
        get() = false

    override val de: Boolean
        get() = false

    override val dk: Boolean
        get() = false

    override val es: Boolean
        get() = false

    override val bg: Boolean
        get() = false

    override val it: Boolean
        get() = false

    override val at: Boolean
        get() = false

    override val sk: Boolean
        get() = false

    override val lu: Boolean
        get() = false

    override val be: Boolean
        get() = false

    /**
     * The only true value here, matching the UK-only source listed in TalriRioEndpoints.
     */
    override val uk: Boolean
        get() = true

    override val ca: Boolean
        get() = false

    override val pl: Boolean
        get() = false
}
