/*
 * Shows deal variations as a horizontal radio carousel in a list row. showVariations composes
 * HorizontalRadioCarousel over uiModel.variations and draws each item with its price run through
 * the injected currency formatter. Selections go to the onItemSelected callback the holder was
 * built with.
 */
package com.renvalio.menu.ui.adapter.viewholder

import android.view.View
import androidx.compose.ui.platform.ComposeView
import app.basket.display.MenuListItem
import app.menu.itemselector.CarouselDealVariationsItem
import app.menu.itemselector2.VariationListBinder
import app.resources4.ViewIds
import app.theme.JetBridgeTheme
import currency.CurrencyFormatter
import menu.productdetails.header.HorizontalRadioCarousel

class VariationCarouselViewHolder(
    itemView: View,
    private val onItemSelected: (MenuListItem) -> Unit,
    private val moneyFormatter: CurrencyFormatter
) : BaseViewHolder(itemView), VariationListBinder.VariationListView {

    override fun showVariations(
        uiModel: MenuListItem.CarouselVariation,
        onVariationSelected: (MenuListItem.Variation) -> Unit
    ) {
        // The ComposeView is looked up on each call rather than kept in a field.
        itemView.findViewById<ComposeView>(ViewIds.horizontalRadioCarousel).apply {
            setContent {
                JetBridgeTheme {
                    // The item-content lambda ignores its second argument and renders each
                    // variation with its own formatted price.
                    HorizontalRadioCarousel(
                        items = uiModel.variations,
                        onItemSelected = onItemSelected,
                        itemContent = { item, _ ->
                            CarouselDealVariationsItem(
                                item = item,
                                price = moneyFormatter.format(item.price)
                            )
                        }
                    )
                }
            }
        }
    }
}
