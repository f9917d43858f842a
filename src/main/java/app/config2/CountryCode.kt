/*
 * Enumerates the country codes and offers lookups by name and by locale country. entriesSupported
 * is computed lazily, once, so an override code counts only if it is set before that first read.
 * The name lookups search that sorted list.
 */
package app.config2

import java.util.Locale

enum class CountryCode {
    AT, BE, BG, CA, CH, DE, DK, ES, IE, IT, LU, NL, PL, SK, UK;

    companion object {
        private var buildCountryCode: CountryCode? = null

        @java.lang.Deprecated
        fun setOverrideCountryCode(value: CountryCode) {
            buildCountryCode = value
        }

        /**
         * the code a stored string names, in any case; null when the string is null or
         * names none (the country switcher compares the stored country with it).
         */
        @JvmStatic
        fun fromString(string: String?): CountryCode? =
            entries.firstOrNull { it.name.equals(string, ignoreCase = true) }

        @JvmStatic
        fun valueOfIgnoreCase(string: String): CountryCode {
            // Unlike fromString, this throws IllegalArgumentException for an unknown name.
            return valueOf(string.uppercase(Locale.US))
        }

        /**
         * The list holds the supported codes plus the override if absent, deduplicated and sorted
         * by name. supportedCountries appends CA to entries, so CA appears twice until distinct
         * drops the copy.
         */
        val entriesSupported: List<CountryCode> by lazy {
            supportedCountries.toMutableList()
                .apply {
                    buildCountryCode?.let { code ->
                        if (!contains(code)) add(code)
                    }
                }
                .distinct()
                .sortedWith(compareBy { it.name })
        }

        private val supportedCountries: List<CountryCode>
            get() = entries + listOf(CA)

        fun findByName(countryCode: String?): CountryCode? {
            if (countryCode.isNullOrBlank()) return null

            // This matches by substring, so "K" returns DK, the first sorted name that contains
            // it.
            return entriesSupported.find { it.name.contains(countryCode, ignoreCase = true) }
        }

        fun findByCountryName(country: String?): CountryCode? {
            if (country == null) return null

            return entriesSupported.find {
                it.locale.country.contains(country, ignoreCase = true)
            }
        }
    }

}
