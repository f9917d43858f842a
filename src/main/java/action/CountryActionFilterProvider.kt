/*
 * Supplies one ActionFilter for each supported country code through overrides of the base
 * CountryCodeProvider, whose get() is what ActionGate calls.
 */
package action

import app.config2.CountryCode
import app.config2.CountryCodeProvider

class CountryActionFilterProvider(countryCode: CountryCode) : CountryCodeProvider<ActionFilter>(countryCode) {

    /**
     * All fifteen overrides return allowAll, so every action passes the gate for each of these
     * countries.
     */
    override val at get() = allowAll

    override val be get() = allowAll

    override val bg get() = allowAll

    override val ca get() = allowAll

    override val ch get() = allowAll

    override val de get() = allowAll

    override val dk get() = allowAll

    override val es get() = allowAll

    override val ie get() = allowAll

    override val it get() = allowAll

    override val lu get() = allowAll

    override val nl get() = allowAll

    override val pl get() = allowAll

    override val sk get() = allowAll

    override val uk get() = allowAll
}
