/*
 * Holds one Boolean flag per country code on top of CountryCodeProvider. Each instance is built
 * for a single country code and exposes that country's flag as isEnabled.
 */
package app.plus.country

import app.config2.CountryCode
import app.config2.CountryCodeProvider

class CountryFeatureFlags(
    countryCode: CountryCode
) : CountryCodeProvider<Boolean>(countryCode) {

    // switch on/off per country here
    override val nl: Boolean get() = false
    /**
     * This is the only country whose flag is true; every other country returns false.
     */
    override val de: Boolean get() = true
    override val at: Boolean get() = false
    override val ch: Boolean get() = false
    override val lu: Boolean get() = false
    override val be: Boolean get() = false
    override val ca: Boolean get() = false
    override val bg: Boolean get() = false
    override val pl: Boolean get() = false
    override val uk: Boolean get() = false
    override val ie: Boolean get() = false
    override val dk: Boolean get() = false
    override val es: Boolean get() = false
    override val it: Boolean get() = false
    override val sk: Boolean get() = false

    /**
     * The value is recomputed on each read through the inherited get().
     */
    val isEnabled: Boolean get() = get()
}
