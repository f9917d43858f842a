/*
 * Wraps a DorleNiaEvent for one order, with an optional change type and time token.
 */
package app.basket5

data class DorleNiaMessage (
    val orderId: String,
    val changedType: ChatChangeType?, //Nullable
    val timeToken: Long?,
    val data: DorleNiaEvent
) {
    enum class ChatChangeType {
        CHAT_STATUS,
        CHAT_MESSAGE
    }
}
