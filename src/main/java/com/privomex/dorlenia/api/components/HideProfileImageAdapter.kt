package com.privomex.dorlenia.api.components

import android.view.View
import android.widget.ImageView
import com.sendbird.android.channel.p0_2
import com.sendbird.uikit.R
import com.sendbird.uikit.activities.viewholder.d_2
import app.suggestion.r0_2

class HideProfileImageAdapter(channel: p0_2) : r0_2(channel) {

    override fun onBindViewHolder(holder: d_2, position: Int) {
        super.onBindViewHolder(holder, position)

        // ?. skips layouts without ivProfileView; hiding after every super bind keeps recycled
        // holders hidden.
        holder.itemView.findViewById<ImageView>(R.id.ivProfileView)?.apply {
            visibility = View.GONE
        }
    }
}
