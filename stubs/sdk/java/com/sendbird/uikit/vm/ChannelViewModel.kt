// Stand-in for the chat UI kit's channel view model (the UI kit is not served here): the channel of a URL
// and its messages. A message is sent as the SDK's MESG frame through ChatManager's session and shows once the
// chat server has taken it; the channel's other members' messages come through ChatManager's channel handlers.
package com.sendbird.uikit.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.chat.handlers.GroupChannelListenerAdapter
import app.command.MessageSendCommand
import app.messageform.BaseMessage
import chat.manager.ChatManager
import com.sendbird.android.auth.internal.utils.Response2
import com.sendbird.android.channel.BaseChannel
import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.user.Sender
import com.sendbird.uikit.SendbirdUIKit

class ChannelViewModel(private val channelUrl: String) : ViewModel() {
    /** The channel, once the connected user has opened it; null before or without a user. */
    var channel: GroupChannel? = null
        private set

    private val _messages = MutableLiveData<List<BaseMessage>>(emptyList())
    val messages: LiveData<List<BaseMessage>> = _messages

    private val handlerId = "uikit-channel-$channelUrl-${System.identityHashCode(this)}"

    /** Opens the channel for the connected user and hears its messages; false when no user is connected. */
    fun authenticate(): Boolean {
        if (SendbirdUIKit.currentUser == null) return false
        val channel = GroupChannel.getChannel(channelUrl)
        this.channel = channel
        // ChatManager's fetchChannel(identifier, handler) registers a channel handler with the session.
        ChatManager.fetchChannel(handlerId, object : GroupChannelListenerAdapter() {
            override fun onMessageReceived(channel: BaseChannel, message: BaseMessage) {
                if (channel.url == channelUrl) received(message.messageId, message.sender?.userId.orEmpty(), message.message)
            }
        })
        _messages.value = channel.messageList
        return true
    }

    /** Sends the text as the SDK's user message frame; the server's answer (the stored message) joins the list. */
    fun sendUserMessage(text: String) {
        channel ?: return
        SendbirdUIKit.currentUser ?: return
        val command = MessageSendCommand(
            requestId = null,
            parentMessageId = 0L,
            channelUrl = channelUrl,
            message = text,
            data = null,
            customType = null,
            mentionType = null,
            mentionedMessageTemplate = null,
            mentionedUserIds = null,
            pushNotificationDeliveryOption = null,
            metaArrays = null,
            targetLanguages = null,
            silent = false,
            appleCriticalAlertOptions = null,
            pollId = null,
            replyToChannel = false,
            isPinnedMessage = false,
            fallbackApiHandler = null,
        )
        ChatManager.authSession.requestQueue.sendCommand(false, command) { result ->
            if (result is Response2.Success) {
                val json = result.value.json
                received(json.get("msg_id")?.asLong ?: 0L, json.getAsJsonObject("user")?.get("user_id")?.asString.orEmpty(), json.get("message")?.asString ?: text)
            }
        }
    }

    /** The server's ids of the messages shown, so one that comes both as the send's answer and as an event shows once. */
    private val shownIds = java.util.concurrent.ConcurrentHashMap.newKeySet<Long>()

    private fun received(messageId: Long, senderId: String, text: String) {
        val channel = channel ?: return
        if (messageId != 0L && !shownIds.add(messageId)) return
        channel.sendUserMessage(Sender(senderId), text)
        _messages.postValue(channel.messageList)
    }

    override fun onCleared() {
        // ChatManager's getChannel(identifier) takes the channel handler of that identifier off (the session's findHandler removes it).
        ChatManager.getChannel(handlerId)
    }
}
