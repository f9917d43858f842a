/*
 * Display contract for one menu product item: offer badge, image, name, price with a pre-discount
 * price, sold-out and unavailable states, quantity and add-to-basket controls, suggested showcase
 * items, dish-page navigation and loading. Prices and names arrive as ready strings, so any
 * formatting is done before these methods are called.
 */
package menu.header.actions

import app.basket.display.MenuItem2.CatalogItem.MenuShowcaseItem
import menu.ui.productitem.ItemProductUiModel

interface ProductItemView {
    fun showOffer(offerInfo: ItemProductUiModel.OfferInfo)
    fun hideOffer()

    fun showImage(urlTemplate: String)
    fun setImageUrlTemplate(urlTemplate: String)
    fun hideImage()
    fun setImage(urlTemplate: String)

    fun showCategory()

    fun setClickListener(clickListener: () -> Unit)

    fun setAddToBasketListener(addToBasketListener: () -> Unit)

    fun hideStepper()

    fun setName(name: String)
    fun showName(name: String)

    fun showDescription()

    fun showPrice(price: String)
    fun showPriceBeforeDiscount(priceBeforeDiscount: String)
    fun setPrice(price: String)

    fun showProductInfo(initialProductInfo: String)

    fun showSoldOut()
    fun showUnavailable()

    /**
     * The listener gets back both the item and its position so the caller can tell which
     * suggestion was tapped.
     */
    fun showSuggestedItem(item: MenuShowcaseItem, position: Int, clickListener: (MenuShowcaseItem, Int) -> Unit)

    fun setQuantity(quantity: Int)
    fun hideQuantity()

    fun showAddToBasket()

    /**
     * Navigation needs both the dish's SEO name and the restaurant id.
     */
    fun openDishPage(dishSeoName: String, restaurantId: String)

    fun showLoading()

    fun hideLoading()

    fun clearSelection()
}
