/*
 * Looks up a country's orders configuration in the registry map, using the registry's default
 * config when the code has no entry. It also exposes OrderTracker as the OrderStore.
 */
package app.di.core

import app.config2.CountryCode
import app.countryorders.CountryOrdersConfig
import app.countryorders.CountryOrdersConfigRegistry
import app.orders2.OrderStore
import app.orders2.OrderTracker

internal abstract class CountryDefaults {
    companion object {
        fun configFor(countryCode: CountryCode): CountryOrdersConfig =
            CountryOrdersConfigRegistry.configs.getOrDefault(countryCode, CountryOrdersConfigRegistry.defaultConfig)

        fun getDefaultConfig(): OrderStore = OrderTracker
    }
}
