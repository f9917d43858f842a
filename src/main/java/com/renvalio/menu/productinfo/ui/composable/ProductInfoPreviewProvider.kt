/*
 * Preview parameter provider whose sequence is empty, so it supplies no ProductInfoVisual samples.
 */
package com.renvalio.menu.productinfo.ui.composable

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import productinfo.ProductInfoVisual

class ProductInfoPreviewProvider : PreviewParameterProvider<ProductInfoVisual> {
    override val values: Sequence<ProductInfoVisual> = emptySequence()
}
