package payments.bottomsheet

import androidx.compose.runtime.Composable
import app.checkout.cash.PaymentOptionsUiModel
import app.checkout.cash.CashComposition
import kotlinx.collections.immutable.persistentListOf

object ComposableSingletonsCashChangeBottomSheetKt {
    /**
     * Three change options of 10.0, 15.0 and 20.0, with the Exact 10.0 option selected. The
     * selected composition uses 10.0 as well, so the highlighted option and the composition agree
     * in the preview.
     */
    val previewContent: @Composable () -> Unit = {
        val options = persistentListOf(
            PaymentOptionsUiModel.CompositionOption.Exact(
                changeAmount = 10.0,
                formattedAmount = "€10.00",
                isSelected = true,
            ),
            PaymentOptionsUiModel.CompositionOption.Composition(
                changeAmount = 15.0,
                formattedAmount = "€15.00",
                isSelected = false,
            ),
            PaymentOptionsUiModel.CompositionOption.Composition(
                changeAmount = 20.0,
                formattedAmount = "€20.00",
                isSelected = false,
            ),
        )
        showCashChangeSelectionContent(
            uiModel = PaymentOptionsUiModel(
                cashChangeOptions = options,
                selectedComposition = CashComposition(
                    amount = 10.0,
                    value = 10.0,
                    visible = true,
                ),
                onAction = {},
            ),
        )
    }
}
