/*
 * Supplies Compose preview parameters of type GroupOrderShareMyBalanceUiModel; the sequence is
 * empty, so a bound preview receives no values.
 */
package app.loyalty.preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.ordering.uimodel.GroupOrderShareMyBalanceUiModel

class ActionPreviewProvider : PreviewParameterProvider<GroupOrderShareMyBalanceUiModel> {
    override val values: Sequence<GroupOrderShareMyBalanceUiModel>
        get() = emptySequence()
}
