/*
 * Groups the header's callbacks for item selection, deposit taps, the over-limit "show more"
 * action and energy label taps.
 */
package menu.productdetails.header

import app.basket.display.MenuListItem

data class ProductDetailsHeaderInteractionEvents(
    val onItemSelected: (MenuListItem) -> Unit,
    val onDepositClicked: () -> Unit,
    val onOverLimitDescriptionShowMoreClicked: () -> Unit,
    val onEnergyLabelClicked: () -> Unit
)
