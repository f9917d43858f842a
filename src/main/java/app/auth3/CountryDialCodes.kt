/*
 * Maps each country property of CountryCodeProvider to a fixed digit string. IE, SK, ES, UK and IT
 * return an empty string.
 */
package app.auth3

import app.config2.CountryCode
import app.config2.CountryCodeProvider

public class CountryDialCodes(countryCode: CountryCode) : CountryCodeProvider<String>(countryCode) {
    override val de: String get() = "2"
    override val nl: String get() = "1"
    override val pl: String get() = "180"
    override val ie: String get() = ""
    override val be: String get() = "3"
    override val dk: String get() = "7"
    override val at: String get() = "5"
    override val bg: String get() = "45"
    override val sk: String get() = ""
    override val ch: String get() = "6"
    override val es: String get() = ""
    override val uk: String get() = ""
    override val ca: String get() = todoCa(de)
    override val it: String get() = ""
    override val lu: String get() = "10"
}
