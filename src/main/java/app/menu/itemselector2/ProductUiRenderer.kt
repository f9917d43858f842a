/*
 * Forwards a deal-variation image model unchanged to the given renderer and holds no state of its
 * own.
 */
package app.menu.itemselector2

import app.menu.dealvariation.ItemImageDealVariationUiModel

class ProductUiRenderer {
    fun render(
        uiModel: ItemImageDealVariationUiModel,
        view: ProductRenderer
    ) {
        view.renderUiModel(uiModel)
    }
}
