package app.channel.broadcast

import app.messageform.BaseMessage
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.channel.FeedChannel

fun BaseMessage.isNewerThanChannelLast(channel: GroupChannel): Boolean {
    return isNewerOrEqualToLast(this, channel)
}

fun BaseChannel.tryUpdateLastMessage(message: BaseMessage): Boolean {
    return updateLastMessageIfNewer(this, message)
}

fun BaseMessage.isBeforeChannelLast(channel: GroupChannel): Boolean {
    val lastMessage = channel.lastMessage
    // True when the last message is null or was created strictly earlier; equal createdAt gives false.
    return lastMessage == null || lastMessage.createdAt < createdAt
}

private fun isNewerOrEqualToLast(message: BaseMessage, channel: GroupChannel): Boolean {
    val lastMessage = channel.lastMessage
    // Same messageId and updatedAt no older; a null last message gives false.
    return lastMessage != null &&
        message.messageId == lastMessage.messageId &&
        message.updatedAt >= lastMessage.updatedAt
}

private fun updateLastMessageIfNewer(channel: BaseChannel, message: BaseMessage): Boolean {
    // Feed channels are never updated.
    if (channel is FeedChannel) return false
    val lastMessage = (channel as? GroupChannel)?.lastMessage
    // Only a strictly newer updatedAt replaces it, so equal timestamps return false.
    return if (lastMessage != null &&
        lastMessage.messageId == message.messageId &&
        message.updatedAt > lastMessage.updatedAt
    ) {
        channel.lastMessage = message
        true
    } else false
}
