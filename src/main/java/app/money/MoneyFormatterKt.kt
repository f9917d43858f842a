/*
 * Formats an amount by matching its currency code string to LEV or EUR before delegating to
 * formatCurrency.
 */
package app.money

import currency.ApiCurrency
import currency.CurrencyFormatter

fun CurrencyFormatter.formatMoney(value: Double, currency: String, withTruncation: Boolean = true):
    String {
    // Any other code, such as "USD", gives null.
    val currencyOfValue = when (currency) {
        ApiCurrency.LEV.currencyCode -> ApiCurrency.LEV
        ApiCurrency.EUR.currencyCode -> ApiCurrency.EUR
        else -> null
    }

    return this.formatCurrency(value, withTruncation, currencyOfValue)
}
