/*
 * Supplies Compose preview parameters of the nested ShareMyBalanceStatusUiModel type; the sequence
 * is empty, so a bound preview receives no values.
 */
package app.loyalty.preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.ordering.uimodel.ParticipantOrderDetailsUiModel

class ItemPreviewProvider : PreviewParameterProvider<ParticipantOrderDetailsUiModel.ShareMyBalanceStatusUiModel> {
    override val values: Sequence<ParticipantOrderDetailsUiModel.ShareMyBalanceStatusUiModel>
        get() = emptySequence()
}
