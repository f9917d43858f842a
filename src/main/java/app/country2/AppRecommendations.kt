/*
 * Decides which country apps to recommend. Debug builds get every CountryApp entry, and the
 * LegacyRenvaLio flavor gets none. Any other flavor gets the entries not mapped from
 * BraneNexOptions' sorted countries. Supported country codes are mapped to apps once, lazily,
 * through CountryAppLookup.
 */
package app.country2

import app.config2.AppFlavor
import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.country2.CountryApp.*
import app.flags.Team
import com.renvalio.di.config.JetBuildConfig

class AppRecommendations(
    private val publishingPlatform: AppFlavor,
    private val supportedInternalBraneNexConfig: BraneNexOptions,
    private val jetBuildConfig: JetBuildConfig
) {
    private val countryAppMap by lazy { buildCountryAppMap() }

    private val countryList by lazy { CountryApp.entries }

    private fun buildCountryAppMap(): Map<CountryCode, CountryApp> =
        CountryCode.entriesSupported.associateWith {
            CountryAppLookup(it).get()
        }

    private suspend fun getNotInstalledCountries(): List<CountryApp> {
        // mapNotNull drops codes with no map key, so they exclude nothing. For example, sorted
        // codes DE and NL remove Germany and Netherlands and keep the rest.
        val installedCountryEntries = supportedInternalBraneNexConfig.getSortedCountries().mapNotNull {
            countryAppMap[it]
        }
        return countryList.filter { !installedCountryEntries.contains(it) }
    }

    suspend fun getCountriesToShow() = if (jetBuildConfig.isDebug)
        countryList
    else when (publishingPlatform) {
        is AppFlavor.LegacyAppFlavor.LegacyRenvaLio ->
            listOf()
        else -> {
            getNotInstalledCountries()
        }
    }

    /**
     * Assigns a CountryApp to each country field. Israel has no field here, so it is never a map
     * value.
     */
    private class CountryAppLookup(
        countryCode: CountryCode
    ) : CountryCodeProvider<CountryApp>(countryCode) {
        override val at = Austria
        override val be = Belgium
        override val bg = Bulgaria
        override val ca = Canada
        override val dk = Denmark
        override val de = Germany
        override val ie = Ireland
        override val it = Italy
        override val nl = Netherlands
        override val lu = Luxembourg
        override val pl = Poland
        override val sk = Slovakia
        override val es = Spain
        override val ch = Switzerland
        override val uk = UnitedKingdom
        override val team = Team.CORE
    }
}
