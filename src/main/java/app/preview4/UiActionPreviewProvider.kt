/*
 * Provides ProgressStepper success statuses as Compose preview parameters, but its sequence is
 * empty, so it supplies no values.
 */
package app.preview4

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import purchase.status.model.PurchaseStatus

class UiActionPreviewProvider : PreviewParameterProvider<PurchaseStatus.Success.ProgressStepper> {
    override val values: Sequence<PurchaseStatus.Success.ProgressStepper> = sequenceOf()
}
