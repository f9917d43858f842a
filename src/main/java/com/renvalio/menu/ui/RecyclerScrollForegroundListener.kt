/*
 * Swaps a RecyclerView's foreground between a horizontal gradient drawable and transparency on
 * each scroll, depending on whether the last item is fully visible.
 */
package com.renvalio.menu.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resources4.DrawableResources

private class RecyclerScrollForegroundListener(private val view: RecyclerView) : RecyclerView.OnScrollListener() {

    override fun onScrolled(
        recyclerView: RecyclerView,
        dx: Int,
        dy: Int,
    ) {
        // The cast throws unless the layout manager is a LinearLayoutManager or a subclass of it.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val totalItemCount = layoutManager.itemCount
        // This is -1 when no item is fully visible, so an empty list gives 0 >= 0 and stays
        // transparent.
        val lastVisible = layoutManager.findLastCompletelyVisibleItemPosition()
        // With 10 items, position 9 visible gives 10 >= 10 (transparent); position 7 gives 8
        // (gradient).
        val overScrolled = lastVisible + 1 >= totalItemCount

        // The gradient is shown only while items remain past the last fully visible one.
        if (overScrolled) {
            recyclerView.foreground = ColorDrawable(Color.TRANSPARENT)
        } else {
            // Resources and theme come from the constructor's view.
            recyclerView.foreground = ResourcesCompat.getDrawable(view.resources, DrawableResources.horizontal_category_gradient, view.context.theme)
        }
    }
}
