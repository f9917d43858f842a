package com.renvalio.menu.ui

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

private class GridSpanSizeLookup(
    private val recyclerView: RecyclerView,
    private val spanCount: Int,
) : GridLayoutManager.SpanSizeLookup() {
    // View types 5 and 3 take a single span; all others fill the whole row.
    override fun getSpanSize(position: Int): Int = run {
        // A missing adapter yields null, so the item fills the whole row.
        when (recyclerView.adapter?.getItemViewType(position)) {
            5, 3 -> 1
            else -> spanCount
        }
    }
}
