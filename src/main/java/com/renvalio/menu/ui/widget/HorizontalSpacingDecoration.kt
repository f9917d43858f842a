package com.renvalio.menu.ui.widget

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import menuresources.Dimens

/**
 * Every item gets grid_4 on both sides. Only for the adapter's first item is the left inset widened to
 * grid_16.
 */
class HorizontalSpacingDecoration constructor(
    private val resources: Resources
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Dimensions are re-read on every call, so a Resources change is picked up without
        // recreating the decoration.
        val spacing = resources.getDimensionPixelSize(Dimens.grid_4)
        val spacingLeft = resources.getDimensionPixelSize(Dimens.grid_16)
        outRect.left = spacing
        outRect.right = spacing
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = spacingLeft
        }
    }
}
