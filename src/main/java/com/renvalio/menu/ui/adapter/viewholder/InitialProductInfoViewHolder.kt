/*
 * Wraps a single TextView, found by id in the given view, and implements InitialProductInfoView by
 * filling it through setTextAndShow or collapsing it to gone.
 */
package com.renvalio.menu.ui.adapter.viewholder

import android.view.View
import android.widget.TextView
import androidx.core.view.isGone
import app.menu.itemselector2.InitialProductInfoView
import menuresources.R

/**
 * Unlike the other holders, this class takes a plain View and does not extend BaseViewHolder.
 */
class InitialProductInfoViewHolder(itemView: View) : InitialProductInfoView {

    private val initialProductInfoText = itemView.findViewById<TextView>(R.id.initialProductInfo)

    override fun showInitialProductInfo(initialProductInfo: String) {
        initialProductInfoText.setTextAndShow(initialProductInfo)
    }

    override fun hideInitialProductInfo() {
        initialProductInfoText.isGone = true
    }
}
