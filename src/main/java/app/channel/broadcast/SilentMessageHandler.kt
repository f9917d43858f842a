package app.channel.broadcast

import app.command.ReceivedDeleteMessageCommand
import app.log.Logger2
import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.auth.internal.utils.q_2
import chat.manager.ChatManager
import kotlin.jvm.internal.Lambda

internal class SilentMessageHandler : Lambda<Unit>, (GroupChannel) -> Unit {
    constructor(command: ReceivedDeleteMessageCommand) : super(1) {
        this.command = command
    }

    private val command: ReceivedDeleteMessageCommand

    fun decrementUnreadForMessage(channel: GroupChannel) {
        val silent = q_2.m(command.data, "silent", false)
        val senderId = q_2.H(command.data, "sender_id")
        val isSentByMe =
            senderId != null && senderId == ChatManager.getCurrentUser()?.userId

        Logger2.e("silent: $silent, senderId: $senderId")
        if (!silent && !isSentByMe) {
            val messageCreatedAt = q_2.E(command.data, "message_created_at", -1L)
            if (messageCreatedAt > 0 && !channel.c2(messageCreatedAt)) {
                channel.i3(Math.max(channel.b2() - 1, 0))
            }
        }
    }

    override fun invoke(channel: GroupChannel) {
        decrementUnreadForMessage(channel)
    }

}
