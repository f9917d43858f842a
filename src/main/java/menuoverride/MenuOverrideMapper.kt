package menuoverride

import app.basket4.Basket
import app.menu.MenuOverride

/**
 * Values read off the menu override and the basket for the menu's analytics and display models.
 */
object MenuOverrideMapper {

    /** The delivery minimum order value in major units (the override carries minor units), or null without fees. */
    fun getMinimumOrderValue(menuOverride: MenuOverride?): Double? =
        menuOverride?.deliveryFees?.let { it.minimumOrderValue / 100.0 }

    /** A basket is a top-up basket when it carries top-up details. */
    fun isTopUp(basket: Basket?): Boolean = basket?.topUp != null
}
