/*
 * Feeds purchase item previews an empty sequence, so previews using it receive no items.
 */
package purchaseitem

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import purchase.ui.model.PurchaseItemUiModel

internal class ItemPreviewParameterProvider : PreviewParameterProvider<PurchaseItemUiModel> {
    override val values: Sequence<PurchaseItemUiModel>
        get() = emptySequence()
}
