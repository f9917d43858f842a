/*
 * ChatEvent holding chat, retailer and item ids and names, all as private properties.
 */
package app.assistant

data class RecommendedItemClickedEvent(
    private val chatId: String,
    private val retailerId: String,
    private val retailerName: String,
    private val itemId: String,
    private val itemName: String,
) : ChatEvent
