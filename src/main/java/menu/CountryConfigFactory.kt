/*
 * Builds currency formatters for a country, where only Bulgaria gets a non-default display mode
 * that differs between the euro and lev variants.
 */
package menu

import app.config2.CountryCode
import currency.CurrencyDisplayMode
import currency.DefaultCurrencyFormatter

class CountryConfigFactory {

    fun createEurConfig(countryCode: CountryCode): DefaultCurrencyFormatter =
        DefaultCurrencyFormatter(
            countryCode,
            currencyFormattingBehaviour = if (countryCode == CountryCode.BG) {
                // For example, createEurConfig(BG) uses ShowEur and createLevConfig(BG) uses
                // ShowLev, while either call with any other code uses Default.
                CurrencyDisplayMode.ShowEur
            } else {
                CurrencyDisplayMode.Default
            }
        )

    fun createLevConfig(countryCode: CountryCode): DefaultCurrencyFormatter =
        DefaultCurrencyFormatter(
            countryCode,
            currencyFormattingBehaviour = if (countryCode == CountryCode.BG) {
                CurrencyDisplayMode.ShowLev
            } else {
                CurrencyDisplayMode.Default
            }
        )
}
