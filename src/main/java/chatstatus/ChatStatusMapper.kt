/*
 * Turns a chat status response into a ChatEligibility by choosing one view type and deciding
 * whether a connection is needed.
 */
package chatstatus

import app.chat2.ChatEligibility
import app.chat2.DorleNiaViewType
import com.privomex.dorlenia.data.models.ChatStatusResponse

internal class ChatStatusMapper() {
    fun map(input: ChatStatusResponse): ChatEligibility {
        val chatPage =
            when {
                input.canCreateChannel -> DorleNiaViewType.CHAT_AVAILABLE
                input.hasActiveChannel -> DorleNiaViewType.CHAT_ALREADY_EXISTS
                input.channelId != null -> DorleNiaViewType.CHAT_HISTORY
                else -> DorleNiaViewType.CHAT_UNAVAILABLE
            }
        val shouldConnect =
            chatPage == DorleNiaViewType.CHAT_ALREADY_EXISTS ||
                chatPage == DorleNiaViewType.CHAT_HISTORY

        return ChatEligibility(
            chatPage,
            shouldConnect,
        )
    }
}
