/*
 * Groups the dependencies that composables fetch from the hosting activity through an entry point.
 */
package app.di4

import app.config2.CountryCode
import app.nav.core.Navigator
import currency.CurrencyFormatter

interface AppDependencies {
    val navigator: Navigator

    val moneyFormatter: CurrencyFormatter

    val countryCodeProvider: CountryCode
}
