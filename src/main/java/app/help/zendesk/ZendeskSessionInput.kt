/*
 * Carries the session fields that the local tag query is invoked with.
 */
package app.help.zendesk

class ZendeskSessionInput(
    val orderDeliveryModel: String,
    val isGuest: Boolean?,
    private val orderId: String,
    val isChatbot: Boolean,
)
