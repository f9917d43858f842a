/*
 * Builds the country-code list that AppRecommendations treats as installed. Debug builds return
 * every supported code. Otherwise the current country comes first, followed by the fixed list plus
 * the build's country, sorted by enum name.
 */
package app.country2

import app.config2.CountryCode
import app.config2.CountryCode.*
import com.renvalio.di.config.JetBuildConfig

class BraneNexOptions(
    private val jetBuildConfig: JetBuildConfig,
    private val currentCountryCode: CountryCode

) {
    private val allCountries = CountryCode.entriesSupported

    private val supportedCountries = listOf(
        AT, BE, BG, CH, DE, DK, ES, IE, IT, LU, NL, PL, SK, UK
    )

    fun getSortedCountries(): List<CountryCode> {
        if (jetBuildConfig.isDebug) return allCountries

        val countries = listOf(currentCountryCode) + (supportedCountries + jetBuildConfig.country)
            .sortedWith(CountryNameComparator())

        // distinct keeps first occurrences, so the current country stays in front.
        return countries.distinct()
    }

    class CountryNameComparator : Comparator<CountryCode> {
        override fun compare(o1: CountryCode, o2: CountryCode): Int =
            compareValues(o1.name, o2.name)
    }
}
