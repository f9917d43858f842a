package menu.header.actions

/**
 * Item view that adds an energy label, a details toggle and a price badge.
 */
internal interface DishDetailsView : MenuItemBaseView {
    fun showEnergyLabel(energyLabelUrl: String, itemId: String)

    fun hideEnergyLabel()

    fun openItemDetails()

    fun hideItemDetails()

    fun showPriceBadge(price: String)
}
