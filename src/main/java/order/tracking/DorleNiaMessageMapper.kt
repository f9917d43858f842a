package order.tracking

import app.basket5.DorleNiaEvent
import app.basket5.DorleNiaMessage
import app.basket5.DorleNiaMessageStatusUpdated
import app.basket5.NoChatData
import com.renvalio.ordersapi.domain.model.DorleNiaMessageResponse
import com.renvalio.ordersapi.domain.model.DorleNiaStatusUpdatedResponse

class DorleNiaMessageMapper {
    // Unknown message types map to null; payloads other than a chat status update map to NoChatData
    fun map(input: DorleNiaMessageResponse): DorleNiaMessage {
        return DorleNiaMessage(
            orderId = input.orderId,
            changedType = input.messageType.toChatMessageType(),
            timeToken = input.timeToken,
            data = input.toDorleNiaPayload(),
        )
    }

    /**
     * Matching is exact and case-sensitive, so a string such as "chatStatusUpdated" falls through
     * to null.
     */
    private fun String.toChatMessageType(): DorleNiaMessage.ChatChangeType? {
        return when (this) {
            "ChatStatusUpdated" -> DorleNiaMessage.ChatChangeType.CHAT_STATUS
            "CustomerChatMessageReceived" -> DorleNiaMessage.ChatChangeType.CHAT_MESSAGE
            else -> null
        }
    }

    private fun DorleNiaMessageResponse.toDorleNiaPayload() : DorleNiaEvent {
        // Binding data to a local val lets the is-check smart-cast it, so chatId and
        // isChatAvailable can be read from the status-update response.
        return when (val payload = data) {
            is DorleNiaStatusUpdatedResponse -> DorleNiaMessageStatusUpdated(
                chatId = payload.chatId,
                isChatAvailable = payload.isChatAvailable
            )

            else -> NoChatData
        }
    }
}
