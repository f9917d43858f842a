/*
 * Country switcher events: a start, or a click carrying the chosen country.
 */
package app.tracking

import app.config2.CountryCode

sealed class SwitcherEvent {
    object Start : SwitcherEvent()
    data class Click(val countryCode: CountryCode) : SwitcherEvent()
}
