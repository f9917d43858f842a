/*
 * Shows a free-item header row in Compose. `bind` copies title, subtitle and stableId from the
 * list item into a UI model and sets that content inside `JetBridgeTheme`.
 */
package com.renvalio.menu.ui.adapter.viewholder

import androidx.compose.ui.platform.ComposeView
import com.renvalio.menu.ui.itemselector.composable.ItemSelectorFreeItemHeader
import app.basket.display.MenuListItem
import uimodel.ItemSelectorFreeItemHeaderModel
import app.theme.JetBridgeTheme

internal class ItemSelectorFreeItemHeaderViewHolder(
    private val composeView: ComposeView
) : BaseViewHolder(composeView) {
    fun bind(item: MenuListItem.FreeItemHeader) {
        // The model is built outside `setContent`, so the composable captures this snapshot of the
        // item.
        val model = ItemSelectorFreeItemHeaderModel(
            title = item.title,
            subtitle = item.subtitle,
            stableId = item.stableId
        )
        composeView.setContent {
            JetBridgeTheme(true) {
                ItemSelectorFreeItemHeader(uiModel = model)
            }
        }
    }
}
