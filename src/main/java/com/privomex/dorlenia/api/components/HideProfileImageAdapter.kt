/*
 * Message list adapter that lets the base class bind each row, then hides the profile image view
 * if the row has one, leaving rows without it untouched.
 */
package com.privomex.dorlenia.api.components

import android.view.View
import android.widget.ImageView
import com.sendbird.android.channel.GroupChannel
import com.sendbird.uikit.R
import com.sendbird.uikit.activities.viewholder.MessageViewHolder
import com.sendbird.uikit.activities.adapter.MessageListAdapter

class HideProfileImageAdapter(channel: GroupChannel) : MessageListAdapter(channel) {

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        holder.itemView.findViewById<ImageView>(R.id.ivProfileView)?.apply {
            visibility = View.GONE
        }
    }
}
