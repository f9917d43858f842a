/*
 * Value holder for one item's id, name, quantity and price, stored as Double.
 */
package app.basket.events

data class ItemInfo(
    val id: String,
    val name: String,
    val price: Double,
    val quantity: Int
)
