/*
 * Shows a product's dietary information by hosting a Compose section inside a list ViewHolder.
 */
package com.renvalio.menu.ui.adapter.viewholder

import android.view.View
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import app.menu.itemselector2.DataBindingView
import app.theme.JetBridgeTheme
import app.basket.display.MenuListItem
import productdetails.DietaryInfoSection
import app.resources4.ViewIds

internal class DietaryInfoViewHolder(itemView: View) : BaseViewHolder(itemView), DataBindingView<MenuListItem.ProductDetailsItem.DietaryInfo> {

    private val composeView: ComposeView = itemView.findViewById(ViewIds.itemSelectorProductDetailsItem)

    override fun bindData(data: MenuListItem.ProductDetailsItem.DietaryInfo) {
        // Each bind replaces the ComposeView's content, so a recycled holder shows only the latest
        // data, wrapped in the app theme and a Surface.
        composeView.setContent {
            JetBridgeTheme {
                Surface {
                    DietaryInfoSection(data)
                }
            }
        }
    }
}
