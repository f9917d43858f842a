/*
 * Spaces the items of a horizontal list by giving every item except the last a fixed right offset.
 */
package message.template.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class SpacingItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        // With no adapter the last position is unknown, so every item gets the offset.
        parent.adapter?.let { adapter ->
            val itemCount = adapter.itemCount
            val position = parent.getChildAdapterPosition(view)

            // Don't add space at the end of horizontal carousel
            if (position == itemCount - 1) return
        }

        // With space 8 and four items, positions 0 to 2 get 8 px on the right and position 3 gets
        // none.
        outRect.right = space
    }
}
