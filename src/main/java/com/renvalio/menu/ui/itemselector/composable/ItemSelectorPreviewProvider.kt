/*
 * Supplies Compose preview parameters for the free-item header model. Its sequence is empty, so
 * previews using it get no values.
 */
package com.renvalio.menu.ui.itemselector.composable

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import uimodel.ItemSelectorFreeItemHeaderModel

internal class ItemSelectorPreviewProvider : PreviewParameterProvider<ItemSelectorFreeItemHeaderModel> {

    override val values: Sequence<ItemSelectorFreeItemHeaderModel> = emptySequence()
}
