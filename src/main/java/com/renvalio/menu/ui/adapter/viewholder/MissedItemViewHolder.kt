/*
 * A missed-item row whose title and arrow both run the same callback.
 */
package com.renvalio.menu.ui.adapter.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.menu.itemselector2.ClickableView
import menuresources.R

class MissedItemViewHolder(itemView: View) : BaseViewHolder(itemView), ClickableView {

    private val missedTitleView: TextView = itemView.findViewById(R.id.missedTitleTextView)
    private val missedArrowView: ImageView = itemView.findViewById(R.id.missedArrowImageView)

    /**
     * Each call replaces the listeners on both views, so only the latest callback fires, and
     * itemView itself gets no listener here.
     */
    override fun setClickListener(clickListener: () -> Unit) {
        missedTitleView.setOnClickListener { clickListener.invoke() }
        missedArrowView.setOnClickListener { clickListener.invoke() }
    }
}
