/*
 * Provides PurchaseStatus.Success values for Compose previews, but its sequence holds none.
 */
package app.preview4

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import purchase.status.model.PurchaseStatus

class UiStatePreviewProvider : PreviewParameterProvider<PurchaseStatus.Success> {
    override val values: Sequence<PurchaseStatus.Success> = sequenceOf()
}
