package menu.header.actions

/**
 * Shared item view contract, extended by DishDetailsView and MenuItemWithSeparatorView. Price and
 * text methods take plain strings, so formatting happens before the call. Image methods take URL
 * templates. setQuantity takes a raw count.
 */
internal interface MenuItemBaseView {
    fun showOfferMessage(offerMessage: String)

    fun hideOfferBanner()

    fun openDishDetails(dishId: String)

    fun hideQuantity()

    fun setItemName(name: String)

    fun showStrikethroughPrice(price: String)

    fun hideStrikethroughPrice()

    fun hideAddToBasket()

    fun showOfferTitle(offerMessage: String)

    fun showOfferImage(urlTemplate: String)

    fun showPrice(price: String)

    fun showAddButton()

    fun showInitialProductInfo(initialProductInfo: String)

    fun hideOfferBadge()

    fun showOutOfStock()

    fun hideOutOfStock()

    fun setAddToBasketListener(addToBasketListener: () -> Unit)

    fun hideImage()

    fun showUnavailable()

    fun hideDescription()

    fun showDescription(description: String)

    fun showName(name: String)

    fun hideUnitPrice()

    fun hideName()

    fun setItemClickListener(clickListener: () -> Unit)

    fun hidePrice()

    fun setProductItemClickListener(productItemClickListener: () -> Unit)

    fun showQuantityControls()

    fun setPrice(price: String)

    fun showImage(urlTemplate: String)

    fun showDishImagePlaceholder()

    fun showBadgeImage(urlTemplate: String)

    fun showCategoryImage(urlTemplate: String)

    fun setQuantity(quantity: Int)
}
