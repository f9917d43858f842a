/*
 * Shows a deal variation with its dish image in a Compose-backed list row. The holder keeps the
 * two suspend image-URI lookups it was built with and passes them to DealVariationWithImage along
 * with each ui model, so no lookup runs in the holder itself.
 */
package com.renvalio.menu.ui.adapter.viewholder

import androidx.compose.ui.platform.ComposeView
import app.menu.dealvariation.ItemImageDealVariationUiModel
import app.menu.itemselector2.ProductRenderer
import app.theme.JetBridgeTheme
import com.renvalio.imageprovider.DishImageRequest
import com.renvalio.imageprovider.LegacyDishImageRequest
import com.renvalio.menu.ui.adapter.composable.DealVariationWithImage

class DealVariationViewHolderWithImage(
    private val composeView: ComposeView,
    private val getDishImageUri: suspend (DishImageRequest) -> String,
    private val getLegacyDishImageUri: suspend (LegacyDishImageRequest) -> String
) : BaseViewHolder(composeView), ProductRenderer {

    /**
     * Each call replaces the row's previous composition with one built from uiModel.
     */
    override fun renderUiModel(uiModel: ItemImageDealVariationUiModel) {
        composeView.setContent {
            JetBridgeTheme(true) {
                DealVariationWithImage(
                    uiModel = uiModel,
                    getDishImageUri = getDishImageUri,
                    getLegacyDishImageUri = getLegacyDishImageUri
                )
            }
        }
    }
}
