/*
 * Receives a deal-variation image model to draw in a single call.
 */
package app.menu.itemselector2

import app.menu.dealvariation.ItemImageDealVariationUiModel

interface ProductRenderer {
    fun renderUiModel(uiModel: ItemImageDealVariationUiModel)
}
