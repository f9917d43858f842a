/*
 * Supplies product-details header values for previews; the sequence is empty, so it yields no
 * headers.
 */
package menu.productdetails.header

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.basket.display.MenuListItem.ProductDetailsItem.Header as ProductDetailsHeader

class DepositPreviewProvider : PreviewParameterProvider<ProductDetailsHeader> {
    override val values: Sequence<ProductDetailsHeader>
        get() = emptySequence()
}
