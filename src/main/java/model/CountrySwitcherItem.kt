package model

import app.config2.Country
import app.config2.CountryCode

/**
 * A row of the country switcher: a country this app serves, or another app's country. Both carry
 * the country's name id and flag drawable id.
 */
sealed class CountrySwitcherItem {
    abstract val countryId: Int
    abstract val countryFlagId: Int

    /**
     * A country this app serves; shouldCheckCountry marks the row shown as checked.
     */
    data class CountrySwitcherCountryItem(
        val countryCode: CountryCode,
        override val countryId: Int,
        override val countryFlagId: Int,
        val shouldCheckCountry: Boolean,
    ) : CountrySwitcherItem()

    /**
     * A country served by another app, opened through its package or web address.
     */
    data class CountrySwitcherExternalItem(
        override val countryId: Int,
        override val countryFlagId: Int,
        val packageName: String,
        val url: String,
        val countryCode: Country,
    ) : CountrySwitcherItem()
}
