/*
 * Turns the configured country and the current app language into either a source and medium number
 * pair or NotAvailable. The resolver builds one CountryTrafficSourceMap whose per-country
 * properties each return a lambda from AppLanguage to a result. resolveTrafficSource takes that
 * lambda from the map and calls it with the language currently held in the repository's state
 * flow.
 */
package app.locale.traffic

import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.core.AppLanguage
import app.core.LanguageRepository

internal class TrafficSourceResolver(
    countryCode: CountryCode,
    private val appLocaleManager: LanguageRepository,
) {

    /**
     * Built once at construction from the given country code, so the country is fixed for the
     * resolver's lifetime and only the language is read on each call.
     */
    private val countryMap = CountryTrafficSourceMap(countryCode)

    /**
     * Reads stateFlow.value at call time instead of collecting the flow, so the result is a
     * snapshot. A later language change shows up only on the next call.
     */
    fun resolveTrafficSource(): TrafficSourceResult {
        return countryMap.get()(appLocaleManager.stateFlow.value.appLanguage)
    }

    /**
     * Because the interface is sealed, a when over the result is exhaustive with just the
     * Available and NotAvailable branches.
     */
    sealed interface TrafficSourceResult {
        data class Available(
            val trafficSourceNumber: Int,
            val trafficMediumNumber: Int,
        ) : TrafficSourceResult

        data object NotAvailable : TrafficSourceResult
    }

    private class CountryTrafficSourceMap(countryCode: CountryCode) : CountryCodeProvider<(AppLanguage) -> TrafficSourceResult>(
        countryCode = countryCode,
    ) {

        /**
         * Each getter builds a new lambda on every access. For every country except ch, the lambda
         * ignores its AppLanguage argument and returns a fixed result.
         */
        override val at: (AppLanguage) -> TrafficSourceResult
            get() = {
                sourceForAustria()
            }

        override val be: (AppLanguage) -> TrafficSourceResult
            get() = {
                sourceForBelgium()
            }

        override val bg: (AppLanguage) -> TrafficSourceResult
            get() = {
                sourceForBulgaria()
            }

        override val ca: (AppLanguage) -> TrafficSourceResult
            get() = {
                sourceForCanada()
            }

        /**
         * Inside this lambda, it is the implicit AppLanguage parameter. It shadows the class's own
         * it property, which is the Italy entry.
         */
        override val ch: (AppLanguage) -> TrafficSourceResult
            get() = {
                sourceForSwitzerland(it)
            }

        override val de: (AppLanguage) -> TrafficSourceResult
            get() = {
                sourceForGermany()
            }

        override val dk: (AppLanguage) -> TrafficSourceResult
            get() = {
                sourceForDenmark()
            }

        override val es: (AppLanguage) -> TrafficSourceResult
            get() = {
                sourceForSpain()
            }

        override val ie: (AppLanguage) -> TrafficSourceResult
            get() = {
                sourceForIreland()
            }

        override val it: (AppLanguage) -> TrafficSourceResult
            get() = {
                sourceForItaly()
            }

        override val lu: (AppLanguage) -> TrafficSourceResult
            get() = {
                sourceForLuxembourg()
            }

        override val nl: (AppLanguage) -> TrafficSourceResult
            get() = {
                sourceForNetherlands()
            }

        override val pl: (AppLanguage) -> TrafficSourceResult
            get() = {
                sourceForPoland()
            }

        override val sk: (AppLanguage) -> TrafficSourceResult
            get() = {
                sourceForSlovakia()
            }

        override val uk: (AppLanguage) -> TrafficSourceResult
            get() = {
                sourceForUnitedKingdom()
            }
        /**
         * Austria, Germany, Italy and Poland always return Available, Switzerland depends on the
         * language, and the remaining ten countries return NotAvailable.
         */
        private fun sourceForNetherlands() = TrafficSourceResult.NotAvailable

        private fun sourceForPoland() = TrafficSourceResult.Available(
            trafficSourceNumber = 8767,
            trafficMediumNumber = 3,
        )

        private fun sourceForSlovakia() = TrafficSourceResult.NotAvailable

        private fun sourceForUnitedKingdom() = TrafficSourceResult.NotAvailable

        private fun sourceForAustria() = TrafficSourceResult.Available(
            trafficSourceNumber = 8063,
            trafficMediumNumber = 2,
        )

        private fun sourceForBelgium() = TrafficSourceResult.NotAvailable

        private fun sourceForBulgaria() = TrafficSourceResult.NotAvailable

        private fun sourceForCanada() = TrafficSourceResult.NotAvailable

        /**
         * German gives Available(8768, 2) and French gives Available(8770, 2). Any other
         * AppLanguage falls to NotAvailable, even though the country itself is covered.
         */
        private fun sourceForSwitzerland(appLanguage: AppLanguage): TrafficSourceResult {
            return when (appLanguage) {
                is AppLanguage.German -> TrafficSourceResult.Available(
                    trafficSourceNumber = 8768,
                    trafficMediumNumber = 2,
                )

                is AppLanguage.French -> TrafficSourceResult.Available(
                    trafficSourceNumber = 8770,
                    trafficMediumNumber = 2,
                )

                else -> TrafficSourceResult.NotAvailable
            }
        }

        private fun sourceForGermany() = TrafficSourceResult.Available(
            trafficSourceNumber = 8495,
            trafficMediumNumber = 4,
        )

        private fun sourceForDenmark() = TrafficSourceResult.NotAvailable

        private fun sourceForSpain() = TrafficSourceResult.NotAvailable

        private fun sourceForIreland() = TrafficSourceResult.NotAvailable

        private fun sourceForItaly() = TrafficSourceResult.Available(
            trafficSourceNumber = 8766,
            trafficMediumNumber = 2,
        )

        private fun sourceForLuxembourg() = TrafficSourceResult.NotAvailable
    }
}
