/*
 * Builds the minimum-order info bottom sheet model. It formats the raw minimum order value with
 * truncation and passes the dismiss callback through unchanged.
 */
package topup

import androidx.compose.runtime.internal.StabilityInferred
import app.order.model.TopUpMoreInfoBottomSheetUiModel
import currency.CurrencyFormatter

@StabilityInferred(parameters = 0)
class TopUpMinimumOrderFactory(private val moneyFormatter: CurrencyFormatter){
    fun create(topUpMinimumOrderValue: Double, onDismissModal: () -> Unit): TopUpMoreInfoBottomSheetUiModel{
        return TopUpMoreInfoBottomSheetUiModel(
            formattedMinimumOrderValue = moneyFormatter.formatWithTruncation(topUpMinimumOrderValue, true),
            onDismissModal = onDismissModal,
        )
    }
}
