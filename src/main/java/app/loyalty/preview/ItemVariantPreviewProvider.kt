/*
 * Supplies Compose preview parameters of the nested BodyUiModel type; the sequence is empty, so a
 * bound preview receives no values.
 */
package app.loyalty.preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.ordering.uimodel.ParticipantOrderDetailsUiModel

class ItemVariantPreviewProvider : PreviewParameterProvider<ParticipantOrderDetailsUiModel.BodyUiModel> {
    override val values: Sequence<ParticipantOrderDetailsUiModel.BodyUiModel>
        get() = emptySequence()
}
