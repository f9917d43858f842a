/*
 * Holds the cash options shown at checkout, the composition they stand for and the callback that
 * reports a chosen option. Equality, hashing and toString are written out by hand over these three
 * fields, the callback included.
 */
package app.checkout.cash

import kotlinx.collections.immutable.ImmutableList

class PaymentOptionsCashCompositionsUiModel(val options: ImmutableList<CompositionOption>, val selectedCashComposition: CashComposition, val dispatchOptionSelected: (CompositionOption) -> Unit) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentOptionsCashCompositionsUiModel) return false
        if (options != other.options) return false
        if (selectedCashComposition != other.selectedCashComposition) return false
        // The callback takes part in equality, so models built with different callback instances
        // may compare unequal even when their options are the same.
        if (dispatchOptionSelected != other.dispatchOptionSelected) return false
        return true
    }

    override fun hashCode(): Int {
        var result = options.hashCode()
        result = 31 * result + selectedCashComposition.hashCode()
        result = 31 * result + dispatchOptionSelected.hashCode()
        return result
    }

    override fun toString(): String {
        return "PaymentOptionsCashCompositionsUiModel(options=$options, selectedCashComposition=$selectedCashComposition, dispatchOptionSelected=$dispatchOptionSelected)"
    }

    sealed class CompositionOption(open val moneyAmount: Double, private val formattedMoneyAmount: String, open val isSelected: Boolean) {
        /**
         * Exact passes its basket total to the base as moneyAmount, so choosing it gives the total
         * as the selected amount.
         */
        data class Exact(private val basketTotal: Double, val formattedMoneyAmount: String, override val isSelected: Boolean) : CompositionOption(basketTotal, formattedMoneyAmount, isSelected)
        data class Composition(override val moneyAmount: Double, val formattedMoneyAmount: String, override val isSelected: Boolean) : CompositionOption(moneyAmount, formattedMoneyAmount, isSelected)
    }
}
