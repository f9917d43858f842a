/*
 * Contract for supplying the item count and per-position views, with header and footer checks and
 * a separate placeholder view.
 */
package com.renvalio.menu.ui.widget

import android.view.View
import android.view.ViewGroup

interface ItemDelegate {
    fun isHeaderPosition(position: Int): Boolean
    fun isFooterPosition(position: Int): Boolean
    fun getItemCount(): Int
    fun createItemView(position: Int, parent: ViewGroup): View
    fun createPlaceholderView(position: Int, parent: ViewGroup): View
}
