/*
 * Supplies a Boolean for each country code to CountryCodeProvider, which receives the code at
 * construction. Each getter is recomputed on every read. All literal values are true except bg.
 */
package app.checkout.countryconfig

import app.config2.CountryCode
import app.config2.CountryCodeProvider

class EuCountryRules(countryCode: CountryCode) : CountryCodeProvider<Boolean>(countryCode) {
  override val at: Boolean get() = true
  override val be: Boolean get() = true
  override val bg: Boolean get() = false
  override val ca: Boolean get() = todoCa(de)
  override val ch: Boolean get() = true
  override val de: Boolean get() = true
  override val dk: Boolean get() = true
  override val es: Boolean get() = true
  override val ie: Boolean get() = true
  override val it: Boolean get() = true
  override val lu: Boolean get() = true
  override val nl: Boolean get() = true
  override val pl: Boolean get() = true
  override val sk: Boolean get() = true
  override val uk: Boolean get() = true
}
