/*
 * NavigationEvent that bundles product and restaurant identifiers, names, a report URL and a
 * QuantityRestrictionState; only itemName may be null.
 */
package app.basket.events

import app.basket.display.QuantityRestrictionState
data class GoToProductInfoScreenEvent(
    val id: String,
    val name: String,
    val itemName: String?,
    val restaurantId: String,
    val contentReportUrl: String,
    val quantityRestrictionState: QuantityRestrictionState
) : NavigationEvent()
