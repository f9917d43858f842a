/*
 * Returns the language tags listed for a country: an anonymous CountryCodeProvider holds one list
 * per country, and get() picks the one for the given code.
 */
package locale

import app.config2.CountryCode
import app.config2.CountryCodeProvider

fun getLanguagesForCountry(countryCode: CountryCode): List<String> {
    return object : CountryCodeProvider<List<String>>(countryCode) {
        override val uk: List<String> =
            emptyList()
        override val ie: List<String> =
            emptyList()
        /**
         * Non-empty lists give the local language before English; empty lists mean no languages
         * are listed for that country.
         */
        override val de: List<String> = listOf("de", "en")

        override val sk: List<String> = listOf("sk", "en")
        override val pl: List<String> = emptyList()
        override val bg: List<String> = emptyList()
        override val dk: List<String> = emptyList()
        override val at: List<String> = listOf("de", "en")
        override val ca: List<String> = emptyList()
        override val be: List<String> = emptyList()
        override val nl: List<String> = listOf("nl", "en")
        override val lu: List<String> = emptyList()
        override val ch: List<String> = emptyList()
        override val it: List<String> = emptyList()
        override val es: List<String> = emptyList()
    }.get()
}
