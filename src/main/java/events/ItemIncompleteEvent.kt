package events

import app.basket.event.BasketEvent

/**
 * An item could not go into the basket because it is incomplete (a required choice was left
 * empty). The menu logs it as a basket error with these details.
 */
data class ItemIncompleteEvent(val details: Details) : BasketEvent() {

    data class Details(
        val itemId: String,
        val itemName: String,
        val price: Double,
        val quantity: Int,
    )
}
