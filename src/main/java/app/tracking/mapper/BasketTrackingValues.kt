package app.tracking.mapper

import app.basket4.Basket
import app.menu.MenuOverride

/** The basket's delivery charge for the basket events; 0.0 when there is no basket yet. */
fun deliveryFee(basket: Basket?): Double = basket?.norsaRix?.deliveryCharge ?: 0.0

/** The basket's total for the basket events; 0.0 when there is no basket yet. */
fun total(basket: Basket?): Double = basket?.norsaRix?.basketTotals?.total ?: 0.0

/** The restaurant's delivery minimum order value for the basket events; 0.0 when it has none. */
fun minimumOrderValue(menuOverride: MenuOverride?): Double =
    app.menu.override.minimumOrderValue(menuOverride) ?: 0.0
