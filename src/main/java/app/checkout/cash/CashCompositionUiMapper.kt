/*
 * Turns a cash-payment state into checkout options: one exact-amount option, then rounded-up
 * amounts built from bill values that depend on the country. buildUiModel formats each amount,
 * marks the selected one and rebuilds the CashComposition from that choice, so the model agrees
 * with its own options.
 */
package app.checkout.cash

import app.config2.CountryCode
import app.money.formatMoney
import currency.CurrencyFormatter
import kotlin.math.ceil
import kotlinx.collections.immutable.persistentListOf

class CashCompositionUiMapper(private val moneyFormatter: CurrencyFormatter, private val countryCode: CountryCode) {
    /**
     * Returns ascending amounts above the basket total. Each amount is the total rounded up to a
     * multiple of one bill value, and the set drops duplicates.
     */
    private fun suggestCashAmounts(basketTotal: Double): List<Double> = when (countryCode) {
        CountryCode.CH, CountryCode.BG, CountryCode.PL -> listOf(100.0, 50.0, 20.0, 10.0, 5.0, 2.0, 1.0)
        CountryCode.DK -> listOf(500.0, 200.0, 100.0, 50.0)
        else -> listOf(50.0, 20.0, 10.0, 5.0, 2.0, 1.0)
    }.sorted()
        .let { bills ->
            bills.lastOrNull()
                ?.let { highestBill ->
                    // Largest multiple of the highest bill that stays below the basket total
                    val minEnoughBill = ceil(basketTotal / highestBill) * highestBill - highestBill
                    // Each bill counts up from the offset until it reaches the total, and a sum
                    // exactly equal to the total is dropped. With the default bills and a total of
                    // 37.5, the offset is 0: bills 1 and 2 give 38, bills 5, 10 and 20 give 40,
                    // and bill 50 gives 50, so the result is [38.0, 40.0, 50.0].
                    bills.takeWhile { bill -> bill <= highestBill }.mapNotNullTo(mutableSetOf()) { bill ->
                        var mutBill = bill + minEnoughBill
                        while (mutBill < basketTotal) {
                            mutBill += bill
                        }
                        mutBill.takeIf { it > basketTotal }
                    }.sorted()
                } ?: emptyList()
        }

    fun buildUiModel(cashComposition: CashComposition?, dispatchOptionSelected: (PaymentOptionsCashCompositionsUiModel.CompositionOption) -> Unit, currency: String?): PaymentOptionsCashCompositionsUiModel? {
        if (cashComposition == null) return null
        // Exact is selected when flagged as exact or when no amount has been chosen yet.
        val exact = PaymentOptionsCashCompositionsUiModel.CompositionOption.Exact(basketTotal = cashComposition.basketTotal, formattedMoneyAmount = moneyFormatter.formatMoney(value = cashComposition.basketTotal, currency = currency.orEmpty()), isSelected = cashComposition.isExactValue || cashComposition.selectedAmount == null)
        val composition = suggestCashAmounts(cashComposition.basketTotal).map { amount -> PaymentOptionsCashCompositionsUiModel.CompositionOption.Composition(moneyAmount = amount, formattedMoneyAmount = moneyFormatter.formatMoney(value = amount, currency = currency.orEmpty()), isSelected = cashComposition.selectedAmount == amount) }
        val options = persistentListOf<PaymentOptionsCashCompositionsUiModel.CompositionOption>(exact).addAll(composition)
        // Exact comes first, so it wins if several options are marked as selected. If no option
        // matches, the rebuilt composition has a null amount and is not exact.
        val selected = options.firstOrNull { option -> option.isSelected }
        return PaymentOptionsCashCompositionsUiModel(options = options, selectedCashComposition = CashComposition(basketTotal = cashComposition.basketTotal, selectedAmount = selected?.moneyAmount, isExactValue = selected is PaymentOptionsCashCompositionsUiModel.CompositionOption.Exact), dispatchOptionSelected = dispatchOptionSelected)
    }
}
