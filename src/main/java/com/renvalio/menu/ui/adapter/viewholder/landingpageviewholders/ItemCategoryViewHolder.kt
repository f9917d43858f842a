/*
 * A Compose-backed landing page row; each bind replaces the ComposeView's content with
 * ItemListCategory for the given model, wrapped in JetBridgeTheme with its flag set to true.
 */
package com.renvalio.menu.ui.adapter.viewholder.landingpageviewholders

import androidx.compose.ui.platform.ComposeView
import app.basket9.ItemCategoryUiModel
import app.menu.landingpage.ItemListCategory
import app.theme.JetBridgeTheme

data class ItemCategoryViewHolder(private val compose: ComposeView) :
    LandingPageViewHolder(compose) {
    fun bind(
        data: ItemCategoryUiModel,
    ) {
        compose.setContent {
            JetBridgeTheme(true) {
                ItemListCategory(data = data)
            }
        }
    }
}
