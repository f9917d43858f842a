// Stand-in for the chat UI kit's message list adapter (the UI kit is not served by any registry): one row a
// message, the connected user's own on the right.
package com.sendbird.uikit.activities.adapter

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.messageform.BaseMessage
import com.sendbird.android.channel.GroupChannel
import com.sendbird.uikit.R
import com.sendbird.uikit.activities.viewholder.MessageType
import com.sendbird.uikit.activities.viewholder.MessageViewHolder
import com.sendbird.uikit.activities.viewholder.MessageViewHolderFactory

open class MessageListAdapter(val channel: GroupChannel) : RecyclerView.Adapter<MessageViewHolder>() {
    private var messages: List<BaseMessage> = emptyList()

    /** Called when a row is long-pressed, with its message. */
    var onItemLongClickListener: ((View, BaseMessage) -> Unit)? = null

    fun setItems(messages: List<BaseMessage>) {
        this.messages = messages
        notifyDataSetChanged()
    }

    fun getItem(position: Int): BaseMessage = messages[position]

    override fun getItemCount(): Int = messages.size

    override fun getItemViewType(position: Int): Int = MessageViewHolderFactory.getMessageType(messages[position]).ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val context = parent.context
        val mine = viewType == MessageType.VIEW_TYPE_USER_MESSAGE_ME.ordinal
        val profile = ImageView(context).apply {
            id = R.id.ivProfileView
            setBackgroundColor(0xFF9E9E9E.toInt())
            layoutParams = LinearLayout.LayoutParams(64, 64)
        }
        val text = TextView(context).apply { setPadding(16, 8, 16, 8) }
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = if (mine) Gravity.END else Gravity.START
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            if (!mine) addView(profile)
            addView(text)
        }
        return MessageViewHolder(row, text)
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        val message = messages[position]
        holder.bind(message)
        holder.itemView.setOnLongClickListener { view -> onItemLongClickListener?.invoke(view, message); true }
    }
}
