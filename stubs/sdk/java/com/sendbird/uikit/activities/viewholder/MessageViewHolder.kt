// Stand-in for the chat UI kit's message rows (the UI kit is not served by any registry): a row shows the
// sender's picture slot and the message's text.
package com.sendbird.uikit.activities.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.messageform.BaseMessage
import com.sendbird.uikit.SendbirdUIKit

/** Whose message a row shows: the connected user's own or another member's. */
enum class MessageType { VIEW_TYPE_USER_MESSAGE_ME, VIEW_TYPE_USER_MESSAGE_OTHER }

object MessageViewHolderFactory {
    @JvmStatic
    fun getMessageType(message: BaseMessage): MessageType =
        if (message.sender != null && message.sender == SendbirdUIKit.currentUser) MessageType.VIEW_TYPE_USER_MESSAGE_ME
        else MessageType.VIEW_TYPE_USER_MESSAGE_OTHER
}

open class MessageViewHolder(itemView: View, private val textView: TextView) : RecyclerView.ViewHolder(itemView) {
    open fun bind(message: BaseMessage) {
        textView.text = message.message
    }
}
