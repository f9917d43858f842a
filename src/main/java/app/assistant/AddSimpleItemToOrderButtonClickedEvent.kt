/*
 * A ChatEvent case carrying chat id, item id, name and quantity.
 */
package app.assistant

data class AddSimpleItemToOrderButtonClickedEvent(
    val chatId: String,
    val id: String,
    val name: String,
    val quantity: Int,
) : ChatEvent
