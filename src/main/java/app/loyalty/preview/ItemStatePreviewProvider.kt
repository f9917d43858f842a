/*
 * Supplies Compose preview parameters of the nested HeaderUiModel type; the sequence is empty, so
 * a bound preview receives no values.
 */
package app.loyalty.preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.ordering.uimodel.ParticipantOrderDetailsUiModel

class ItemStatePreviewProvider : PreviewParameterProvider<ParticipantOrderDetailsUiModel.HeaderUiModel> {
    override val values: Sequence<ParticipantOrderDetailsUiModel.HeaderUiModel>
        get() = emptySequence()
}
