/*
 * Draws the energy label product-sheet section as Compose content inside an existing row layout.
 * The ComposeView is looked up once at construction by its ViewIds id, and each bindData call
 * recomposes the section with the new data and the click callback.
 */
package com.renvalio.menu.ui.adapter.viewholder

import android.view.View
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import app.basket.display.MenuListItem
import app.menu.itemselector2.DataBindingView
import app.resources4.ViewIds
import app.theme.JetBridgeTheme
import productdetails.EnergyLabelProductSheetSection

class ProductDetailsEnergyLabelProductSheetSectionViewHolder(
    itemView: View,
    private val onEnergyLabelProductSheetSectionClicked: (String, String) -> Unit
) : BaseViewHolder(itemView), DataBindingView<MenuListItem.ProductDetailsItem.EnergyProductSheet> {

    private val energyLabelView: ComposeView =
        itemView.findViewById(ViewIds.itemSelectorProductDetailsItem)

    override fun bindData(data: MenuListItem.ProductDetailsItem.EnergyProductSheet) {
        energyLabelView.setContent {
            JetBridgeTheme {
                // Surface gives the section a theme background and content color.
                Surface {
                    EnergyLabelProductSheetSection(data, onEnergyLabelProductSheetSectionClicked)
                }
            }
        }
    }
}
