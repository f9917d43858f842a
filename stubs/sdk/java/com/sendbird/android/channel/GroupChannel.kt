// Stand-in for the chat SDK's public group channel (the SDK is not served; the tree holds its internals).
// With no chat server here, a channel keeps its messages in memory (W6).
package com.sendbird.android.channel

import app.messageform.BaseMessage
import app.messageform.SendingStatus
import com.sendbird.android.user.Sender
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** A channel of invited members (the customer-care chat is one). */
open class GroupChannel(url: String) : BaseChannel(url) {
    override val channelType: ChannelType get() = ChannelType.GROUP

    private val messages = CopyOnWriteArrayList<BaseMessage>()

    /** The channel's messages, oldest first. */
    val messageList: List<BaseMessage> get() = messages.toList()

    /** Sends a text message from the sender: it joins the channel at once (no server to wait for). */
    fun sendUserMessage(sender: Sender, text: String): BaseMessage {
        val message = object : BaseMessage() {
            override val message: String = text
            override val sender: Sender = sender
            override val createdAt: Long = System.currentTimeMillis()
        }
        message.sendingStatus = SendingStatus.SUCCEEDED
        messages += message
        return message
    }

    companion object {
        private val channels = ConcurrentHashMap<String, GroupChannel>()

        /** The channel of this URL, the same one for every caller. */
        @JvmStatic
        fun getChannel(channelUrl: String): GroupChannel = channels.getOrPut(channelUrl) { GroupChannel(channelUrl) }
    }
}
