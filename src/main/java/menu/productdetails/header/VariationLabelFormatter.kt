/*
 * Appends text to a variation label only when the item's derived view type matches the requested
 * one.
 */
package menu.productdetails.header

import app.basket.display.MenuListItem

object VariationLabelFormatter {
  fun String.appendIfViewMatches(
    item: MenuListItem.ProductDetailsItem.ProductDetailsVariationItem,
    thisVariationView: VariationView,
    addition: String
  ): String {
    return if (resolveViewType(item) == thisVariationView) {
      "$this, $addition"
    } else {
      this
    }
  }

  /**
   * Order decides ties: a disabled item is OutOfStock even when it has prices, and pricePerUnit
   * outranks price, so an item with both set gives PricePerUnit.
   */
  private fun resolveViewType(item: MenuListItem.ProductDetailsItem.ProductDetailsVariationItem) = when {
    item.enabled.not() -> VariationView.OutOfStock
    item.pricePerUnit != null -> VariationView.PricePerUnit
    item.price != null -> VariationView.Price
    else -> VariationView.Name
  }

  enum class VariationView {
    Name, Price, PricePerUnit, OutOfStock
  }
}
