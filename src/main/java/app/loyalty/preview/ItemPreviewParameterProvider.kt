/*
 * Supplies Compose preview parameters of type ParticipantOrderDetailsUiModel; the sequence is
 * empty, so a bound preview receives no values.
 */
package app.loyalty.preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.ordering.uimodel.ParticipantOrderDetailsUiModel

class ItemPreviewParameterProvider : PreviewParameterProvider<ParticipantOrderDetailsUiModel> {
    override val values: Sequence<ParticipantOrderDetailsUiModel>
        get() = emptySequence()
}
