/*
 * Renders a product item row by putting the ItemProduct composable, themed with JetBridgeTheme,
 * into the holder's ComposeView on each bind, together with two image-URI lookups.
 */
package com.renvalio.menu.ui.adapter.viewholder.landingpageviewholders

import androidx.compose.ui.platform.ComposeView
import com.renvalio.imageprovider.DishImageRequest
import com.renvalio.imageprovider.LegacyDishImageRequest
import menu.ui.productitem.ItemProductUiModel
import menu.itemproduct.ItemProduct
import app.theme.JetBridgeTheme

class ItemProductComposeViewHolder(
    private val view: ComposeView,
    private val getDishImageUri: suspend (DishImageRequest) -> String?,
    private val getLegacyDishImageUri: suspend (LegacyDishImageRequest) -> String,
) : com.renvalio.menu.ui.adapter.viewholder.landingpageviewholders.LandingPageViewHolder(view) {

    fun bind(uiModel: ItemProductUiModel) {
        view.setContent {
            JetBridgeTheme {
                // Only the dish lookup is wrapped with orEmpty because its result is nullable. The
                // legacy lookup already returns a String, so it is passed through unchanged.
                ItemProduct(
                    uiModel = uiModel,
                    getDishImageUri = { getDishImageUri(it).orEmpty() },
                    getLegacyDishImageUri = getLegacyDishImageUri,
                )
            }
        }
    }

}
