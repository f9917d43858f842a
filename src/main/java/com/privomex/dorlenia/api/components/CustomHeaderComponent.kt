/*
 * Channel header that replaces the default header with an inflated custom layout, sets its title
 * from a string resource, and routes the back button to the base left-button handler.
 */
package com.privomex.dorlenia.api.components

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import sendbird.R
import com.sendbird.uikit.modules.components.ChannelHeaderComponent

class CustomHeaderComponent : ChannelHeaderComponent() {

    private var headerView: View? = null

    override fun onCreateView(
        context: Context,
        inflater: LayoutInflater,
        parent: ViewGroup,
        args: Bundle?
    ): View {
        val headerView = inflater.inflate(
            R.layout.custom_header,
            parent, false
        )
        // Kept in a field so the title step and the returned view share the same inflated
        // instance.
        this.headerView = headerView
        if (headerView != null) {
            val backButton = headerView.findViewById<Button>(R.id.backButton)
            // The header view itself is handed to the click handler
            backButton.setOnClickListener { this.onLeftButtonClicked(headerView) }
        }

        this.headerView?.apply {
            val titleView = this.findViewById<TextView>(R.id.title)
            titleView.text = context.getString(R.string.sb_channel_title)
        }

        // With attachToRoot false, inflate returns the inflated layout itself, which was stored in
        // the field above.
        return this.headerView!!
    }
}
