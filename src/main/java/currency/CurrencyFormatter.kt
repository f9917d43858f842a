/*
 * Contract for turning amounts into display strings or UiText, optionally truncated, and
 * optionally aware of the currency the amount originated in.
 */
package currency

import app.linkify.UiText

interface CurrencyFormatter {

    fun formatWithTruncation(value: Double, withTruncation: Boolean): String

    fun format(value: Double): String

    fun formatResult(value: Double, withTruncation: Boolean): UiText
    fun formatCurrency(value: Double, withTruncation: Boolean, originApiCurrency: ApiCurrency?): String
}
