// Stand-in for the chat UI kit's channel view model (the UI kit and the chat server are not served here):
// the channel of a URL and its messages, which pass in memory.
package com.sendbird.uikit.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.messageform.BaseMessage
import com.sendbird.android.channel.GroupChannel
import com.sendbird.android.user.Sender
import com.sendbird.uikit.SendbirdUIKit

class ChannelViewModel(private val channelUrl: String) : ViewModel() {
    /** The channel, once the connected user has opened it; null before or without a user. */
    var channel: GroupChannel? = null
        private set

    private val _messages = MutableLiveData<List<BaseMessage>>(emptyList())
    val messages: LiveData<List<BaseMessage>> = _messages

    /** Opens the channel for the connected user; false when no user is connected. */
    fun authenticate(): Boolean {
        if (SendbirdUIKit.currentUser == null) return false
        val channel = GroupChannel.getChannel(channelUrl)
        this.channel = channel
        _messages.value = channel.messageList
        return true
    }

    fun sendUserMessage(text: String) {
        val channel = channel ?: return
        val user = SendbirdUIKit.currentUser ?: return
        channel.sendUserMessage(Sender(user.userId), text)
        _messages.value = channel.messageList
    }
}
