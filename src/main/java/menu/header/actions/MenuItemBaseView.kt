package menu.header.actions

/**
 * Shared item view contract, extended by DishDetailsView and MenuItemWithSeparatorView. Price and
 * text methods take plain strings, so formatting happens before the call. Image methods take URL
 * templates. showQuantity takes a raw count.
 */
internal interface MenuItemBaseView {
    fun showDishImage(dishId: String)

    fun applyLandscapeImageRatio()

    fun showDescription(description: String)

    fun hideDescription()

    fun showInitialProductInfo(initialProductInfo: String)

    fun hideInitialProductInfo()

    fun showName(name: String)

    fun showNameWithAlcoholBadge(name: String)

    fun hideDishImage()

    fun setAddToBasketListener(addToBasketListener: () -> Unit)

    fun setProductItemClickListener(productItemClickListener: () -> Unit)

    fun disableAddToBasket()

    fun enableAddToBasket()

    fun showQuantity(quantity: Int)

    fun hideQuantity()

    fun hidePrice()

    fun markUnavailable()

    fun markAvailable()

    fun showAddToBasketButtons()

    fun hideAddToBasketButtons()

    fun setItemClickListener(clickListener: () -> Unit)

    fun setPrice(price: String)

    fun hidePriceBeforeDiscount()

    fun showPriceBeforeDiscount(price: String)

    fun showLowestPrice(price: String)

    fun showOfferBadge(offerMessage: String)

    fun hideOfferBadge()

    fun showExclusiveOfferBadge(offerMessage: String)

    fun hideExclusiveOfferBadge()

    fun showFullImage(urlTemplate: String)

    fun showCompactImage(urlTemplate: String)

    fun showImage(urlTemplate: String)

    fun showSquareImage(urlTemplate: String)

    fun hideLowestPrice()
}
