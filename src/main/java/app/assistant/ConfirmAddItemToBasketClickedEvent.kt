/*
 * A ChatEvent case carrying chat, item and retailer ids, names and quantity.
 */
package app.assistant

data class ConfirmAddItemToBasketClickedEvent(
    val chatId: String,
    val itemId: String,
    val itemName: String,
    val quantity: Int,
    val retailerId: String,
    val retailerName: String,
) : ChatEvent
