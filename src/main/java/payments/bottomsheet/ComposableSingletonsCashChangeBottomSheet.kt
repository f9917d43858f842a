/*
 * Supplies a preview lambda that renders the cash change selection content with three sample
 * options and a matching selected composition.
 */
package payments.bottomsheet

import androidx.compose.runtime.Composable
import app.checkout.cash.PaymentOptionsCashCompositionsUiModel as PaymentOptionsUiModel
import app.checkout.cash.CashComposition
import kotlinx.collections.immutable.persistentListOf

object ComposableSingletonsCashChangeBottomSheetKt {
    /**
     * The Exact option at 10.0 is the selected one and matches selectedCashComposition, whose
     * selectedAmount equals its basketTotal with isExactValue true. The 15.0 and 20.0 compositions
     * are larger amounts left unselected, and dispatchOptionSelected is a no-op, so tapping an
     * option in the preview changes nothing.
     */
    val previewContent: @Composable () -> Unit = {
        val options = persistentListOf(
            PaymentOptionsUiModel.CompositionOption.Exact(
                basketTotal = 10.0,
                formattedMoneyAmount = "€10.00",
                isSelected = true,
            ),
            PaymentOptionsUiModel.CompositionOption.Composition(
                moneyAmount = 15.0,
                formattedMoneyAmount = "€15.00",
                isSelected = false,
            ),
            PaymentOptionsUiModel.CompositionOption.Composition(
                moneyAmount = 20.0,
                formattedMoneyAmount = "€20.00",
                isSelected = false,
            ),
        )
        PaymentOptionsCashChangeSelectionContent(
            cashSelectionUiModel = PaymentOptionsUiModel(
                options = options,
                selectedCashComposition = CashComposition(
                    basketTotal = 10.0,
                    selectedAmount = 10.0,
                    isExactValue = true,
                ),
                dispatchOptionSelected = {},
            ),
        )
    }
}
