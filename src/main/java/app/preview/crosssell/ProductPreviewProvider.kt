/*
 * Provides no preview values: values is always an empty sequence of cross-sell products.
 */
package app.preview.crosssell

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.domain.DomainCrossSellItem

internal class ProductPreviewProvider : PreviewParameterProvider<DomainCrossSellItem> {
    override val values: Sequence<DomainCrossSellItem>
        get() = emptySequence()
}
