/*
 * Basket quantity and matching basket product IDs for one carousel item.
 */
package app.basket.display

data class ItemSelectorCarouselItemBasketDetails(
    val quantity: Int,
    val basketProductIds: List<String>
)
