/*
 * Picks a Pie currency icon for a currency code string.
 */
package checkout.customerdetails.usecases

import checkout.customerdetails.usecases.CurrencyCode.*
import drawables.PieIconIds

class CurrencyIconMapper {
  /**
   * fromValue matches case-insensitively and falls back to EUR, so null or an unknown code such as
   * "xyz" gets the euro icon. The when covers every CurrencyCode.
   */
  fun getCurrencyIcon(currency: String?) = when (CurrencyCode.fromValue(currency)) {
    EUR -> PieIconIds.ic_pie_currency_euro
    GBP -> PieIconIds.ic_pie_currency_pound
    // USD, AUD and CAD share the same dollar icon.
    USD -> PieIconIds.ic_pie_currency_dollar
    AUD -> PieIconIds.ic_pie_currency_dollar
    CAD -> PieIconIds.ic_pie_currency_dollar
    CHF -> PieIconIds.ic_pie_currency_swiss_franc
    DKK -> PieIconIds.ic_pie_currency_krone
    PLN -> PieIconIds.ic_pie_currency_zloty
    BGN -> PieIconIds.ic_pie_currency_lev
  }
}
