/*
 * Supplies one brand identifier string per country by overriding each per-country property of
 * CountryCodeProvider, which receives the country code through its constructor. Each getter
 * returns a fixed string that ends with that country's lowercase code.
 */
package app.brand2

import app.config2.CountryCode
import app.config2.CountryCodeProvider

class BrandNames(
    countryCode: CountryCode
) : CountryCodeProvider<String>(countryCode) {
    override val at: String get() = "just-eat-at"
    override val be: String get() = "just-eat-be"
    override val bg: String get() = "just-eat-bg"
    override val ca: String get() = "just-eat-ca"
    override val ch: String get() = "just-eat-ch"
    override val de: String get() = "just-eat-de"
    override val dk: String get() = "just-eat-dk"
    override val es: String get() = "just-eat-es"
    override val ie: String get() = "just-eat-ie"
    override val it: String get() = "just-eat-it"
    override val lu: String get() = "just-eat-lu"
    override val nl: String get() = "just-eat-nl"
    override val pl: String get() = "just-eat-pl"
    override val sk: String get() = "just-eat-sk"
    override val uk: String get() = "just-eat-uk"
}
