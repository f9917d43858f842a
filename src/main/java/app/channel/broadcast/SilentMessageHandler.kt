package app.channel.broadcast

import app.command.ReceivedDeleteMessageCommand
import app.log.Logger2
import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.auth.internal.utils.getBooleanOrDefault
import com.sendbird.android.auth.internal.utils.getLongOrDefault
import com.sendbird.android.auth.internal.utils.getStringOrNull
import chat.manager.ChatManager
import kotlin.jvm.internal.Lambda

internal class SilentMessageHandler : Lambda<Unit>, (GroupChannel) -> Unit {
    constructor(command: ReceivedDeleteMessageCommand) : super(1) {
        this.command = command
    }

    private val command: ReceivedDeleteMessageCommand

    fun decrementUnreadForMessage(channel: GroupChannel) {
        val silent = command.json.getBooleanOrDefault("silent", false)
        val senderId = command.json.getStringOrNull("sender_id")
        val me = ChatManager.currentUser
        val isSentByMe =
            senderId != null && senderId == me?.userId

        Logger2.error("silent: $silent, senderId: $senderId")
        if (!silent && !isSentByMe) {
            val messageCreatedAt = command.json.getLongOrDefault("message_created_at", -1L)
            if (messageCreatedAt > 0 && (me == null || channel.readReceiptOf(me.userId) < messageCreatedAt)) {
                channel.unreadMessageCount = Math.max(channel.unreadMessageCount - 1, 0)
            }
        }
    }

    override fun invoke(channel: GroupChannel) {
        decrementUnreadForMessage(channel)
    }

}
