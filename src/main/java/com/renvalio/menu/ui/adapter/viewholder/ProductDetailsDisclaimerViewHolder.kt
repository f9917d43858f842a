/*
 * Binds a disclaimer product-details item by drawing DisclaimerSection in Compose, inside the app
 * theme and a Surface.
 */
package com.renvalio.menu.ui.adapter.viewholder

import android.view.View
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import app.basket.display.MenuListItem
import app.menu.itemselector2.DataBindingView
import app.resources4.ViewIds
import app.theme.JetBridgeTheme
import productdetails.DisclaimerSection

internal class ProductDetailsDisclaimerViewHolder(itemView: View) : BaseViewHolder(itemView),
    DataBindingView<MenuListItem.ProductDetailsItem.Disclaimer> {

    private val composeView: ComposeView = itemView.findViewById(ViewIds.itemSelectorProductDetailsItem)

    override fun bindData(data: MenuListItem.ProductDetailsItem.Disclaimer) {
        // setContent replaces the whole composition, so a holder that is bound again shows only
        // the newest disclaimer.
        composeView.setContent {
            JetBridgeTheme {
                Surface {
                    DisclaimerSection(data)
                }
            }
        }
    }
}
