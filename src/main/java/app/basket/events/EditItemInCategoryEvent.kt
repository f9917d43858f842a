/*
 * BasketEvent bundling the MenuItem2 to edit with its restaurant, two offer flags, list position,
 * display origin and optional offer details.
 */
package app.basket.events


import app.basket.event.BasketEvent
import app.basket.display.DisplayType
import app.basket.display.MenuItem2
import app.basket.display.OfferViewDetails

public data class EditItemInCategoryEvent(
    val item: MenuItem2,
    val restaurantId: String,
    val hasBogofOffer: Boolean,
    val hasBogohpOffer: Boolean,
    val index: Int,
    val menuOriginTracking: DisplayType,
    val offerViewDetails: OfferViewDetails?,
) : BasketEvent()
