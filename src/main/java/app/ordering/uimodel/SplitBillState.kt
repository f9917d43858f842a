/*
 * Models the split-bill display states: none, an amount to spend, a name, or empty.
 */
package app.ordering.uimodel

sealed interface SplitBillState {

    data object None : SplitBillState

    class AmountToSpendState(val amountToSpend: String) : SplitBillState

    class NamedState(val name: String) : SplitBillState

    class EmptyState : SplitBillState
}
