/*
 * Immutable ChatEvent carrying a chat id plus a retailer's id and name.
 */
package app.assistant

data class RetailerRecommendationClickedEvent(
    val chatId: String,
    val retailerId: String,
    val retailerName: String,
) : ChatEvent
