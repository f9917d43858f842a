package menu.header.actions

/**
 * Item view that adds an energy label, an image placeholder and a loyalty price banner.
 */
internal interface DishDetailsView : MenuItemBaseView {
    fun showEnergyLabel(energyLabelUrl: String, itemId: String)

    fun hideEnergyLabel()

    fun showPlaceholderImage()

    fun hideLoyaltyPriceBanner()

    fun showLoyaltyPriceBanner(price: String)
}
