/*
 * Wraps a single map from string keys to carousel basket details.
 */
package app.basket.display

data class DisplayItemSelectorBasket(
    val basketAllProductIdsAndCarouselBasketData: Map<String, ItemSelectorCarouselItemBasketDetails>
)
