package app.countryorders

import app.config2.CountryCode

/**
 * The orders config of each country that differs from the default; CountryDefaults.configFor
 * falls back to defaultConfig for every other country.
 */
object CountryOrdersConfigRegistry {
    val defaultConfig: CountryOrdersConfig = CountryOrdersConfig()

    val configs: Map<CountryCode, CountryOrdersConfig> = emptyMap()
}
