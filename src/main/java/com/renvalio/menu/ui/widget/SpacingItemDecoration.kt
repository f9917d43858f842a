/*
 * Computes the insets of grid items. Edges on the grid's outer border get sideInset and inner
 * edges get betweenInset, so with the default half-size inner inset two neighbouring items add up
 * to one outer inset. For each child, getItemOffsets asks positionInfoResolver (by default the
 * companion's getItemPositionInfo) for the item's row, its edge flags and whether a row follows
 * it. It then lets insetOverriderForViewType adjust the Rect for that view type. The default
 * resolver replays the GridLayoutManager span layout from position 0 and uses wrapsRow to look
 * ahead, and it throws for any other layout manager.
 */
package com.renvalio.menu.ui.widget

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.logging3.CrashLogger
import app.resources4.DimenIds

/**
 * Draws inset on all sides of the items of a grid.
 */
internal class SpacingItemDecoration(
    resources: Resources,
    private val crashLogger: CrashLogger,
    private val sideInset: Int = resources.getDimensionPixelSize(DimenIds.grid_16),
    private val betweenInset: Int = sideInset / 2,
    private val defaultSpanCount: Int = 1,
    private val positionInfoResolver: (RecyclerView, Int, Int, CrashLogger) -> ItemPositionInfo = Companion::getItemPositionInfo,
    private val insetOverriderForViewType: (viewType: Int, itemInfo: ItemPositionInfo, outRect: Rect) -> Unit = { _, _, _ -> }
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect, view: View,
        parent: RecyclerView, state: RecyclerView.State
    ) {
        // Without an adapter, or for a view with no adapter position, outRect is left as it was
        // passed in.
        val adapter = parent.adapter ?: return
        parent.getChildAdapterPosition(view).takeIf { it != RecyclerView.NO_POSITION }?.let { itemPosition ->
            val viewType = adapter.getItemViewType(itemPosition)
            // The default resolver throws for a non-grid layout manager and returns
            // ItemPositionInfo.UNKNOWN for a position outside the adapter.
            val itemInfo = positionInfoResolver(
                parent,
                itemPosition,
                defaultSpanCount,
                crashLogger
            )
            // Example with sideInset 32 and betweenInset 16 in a single-row, two-column grid: the
            // left item gets left 32 and right 16, and the right item gets left 16 and right 32.
            // Both get top and bottom 32, so the middle gap equals the outer margin.
            outRect.run {
                // Item at the top-start corner
                top = if (itemInfo.row == 0) sideInset else betweenInset
                left = if (itemInfo.isLeftMost) sideInset else betweenInset
                // Item bottom-end corner
                bottom = if (itemInfo.hasRowBelow) betweenInset else sideInset
                right = if (itemInfo.isRightMost) sideInset else betweenInset
            }
            // Handle special item cases
            insetOverriderForViewType(viewType, itemInfo, outRect)
        }
    }

    internal companion object {
        /**
         * @return whether the items from [adapterPosition] on wrap into a row below [itemRow]
         */
        private fun wrapsRow(
            adapterPosition: Int,
            itemCount: Int,
            itemColumn: Int,
            itemRow: Int,
            spanCount: Int,
            spanSizeLookup: (Int) -> Int
        ): Boolean {
            var item = adapterPosition
            var column = itemColumn
            var row = itemRow
            // Example: spanCount 3, spans [1,1,1,1], position 1 at column 1. Column reaches 2,
            // then 3 at item 2, which is not last, so the row advances and the result is true. For
            // position 3 the loop ends on the last item with the row unchanged, giving false.
            while (item < itemCount && row == itemRow) {
                column += spanSizeLookup(item)
                val isLastRowItem = item == itemCount - 1
                // This reads as (exactly full and more items follow) or overflow. A row that ends
                // exactly on the final item is not a wrap, so the last row reports no row below.
                if (column == spanCount && !isLastRowItem || column > spanCount) {
                    row++
                    column = 0
                }
                item++
            }
            return row != itemRow
        }

        /**
         * Resolves the row, column and edges of the item at [position] in the grid.
         */
        fun getItemPositionInfo(
            recyclerView: RecyclerView, position: Int, defaultSpanCount: Int, eventLogger: CrashLogger
        ): ItemPositionInfo {
            val manager = recyclerView.layoutManager
            val spanCount: Int
            val spanSizeLookup: (Int) -> Int
            // Any other manager, including a null one, makes this throw IllegalStateException out
            // of getItemOffsets.
            if (manager is GridLayoutManager) {
                spanCount = manager.spanCount
                // Falls back to defaultSpanCount when the manager has no span size lookup.
                spanSizeLookup = { manager.spanSizeLookup?.getSpanSize(it) ?: defaultSpanCount }
            } else {
                throw IllegalStateException("Please use ${GridLayoutManager::class.qualifiedName}")
            }
            val itemCount = recyclerView.adapter?.itemCount ?: 0
            var row = 0
            var column = 0
            // The layout is replayed from position 0 on every call, so the cost of each lookup
            // grows with the item's position.
            for (item in 0 until itemCount) {
                val itemSpanCount = spanSizeLookup(item)
                // An item that does not fit in the rest of the row starts a new row. An item at
                // column 0 never wraps, even if it is wider than spanCount.
                if (column > 0 && column + itemSpanCount > spanCount) {
                    row++
                    column = 0
                }
                val isLeftMost: Boolean
                val isRightMost: Boolean
                // Example with spanCount 2 and spans [2,1,1,1]: item 0 is row 0 on both edges,
                // item 1 is row 1 left, item 2 is row 1 right, and item 3 is row 2 left only.
                if (itemSpanCount == spanCount) {
                    isLeftMost = true
                    isRightMost = true
                } else {
                    isLeftMost = column == 0
                    isRightMost = column + itemSpanCount == spanCount
                }
                if (item == position) {
                    return ItemPositionInfo(
                        row = row,
                        column = column,
                        isLeftMost = isLeftMost,
                        isRightMost = isRightMost,
                        hasRowBelow = wrapsRow(
                            adapterPosition = position,
                            itemCount = itemCount,
                            itemColumn = column,
                            itemRow = row,
                            spanCount = spanCount,
                            spanSizeLookup = spanSizeLookup
                        )
                    )
                }
                // A row ends when an item's span ends exactly at spanCount; an item that does not
                // fit starts the next row before it is placed.
                if (isRightMost) {
                    row++
                    column = 0
                } else {
                    column += itemSpanCount
                }
            }
            // This is reached only when position lies outside 0 until itemCount, including with an
            // empty adapter; the failure is logged rather than thrown.
            eventLogger.logHandledException(
                IllegalStateException(
                    "Failed to resolve ItemPositionInfo ${mapOf(
                        "position" to position,
                        "itemCount" to itemCount,
                        "spanCount" to spanCount,
                        "defaultSpanCount" to defaultSpanCount
                    )}"
                )
            )
            return ItemPositionInfo.UNKNOWN
        }
    }

    // Row and column are zero-based, and the edge flags mark whether the item touches the grid's
    // left or right border.
    internal data class ItemPositionInfo(
        val row: Int,
        val column: Int,
        val isLeftMost: Boolean,
        val isRightMost: Boolean,
        /**
         * Whether the following items wrap into a row below this item's row.
         */
        val hasRowBelow: Boolean
    ) {
        internal companion object {
            /**
             * With row -1 and all flags false, the decoration gives an unresolved item
             * betweenInset on top, left and right and sideInset on the bottom.
             */
            internal val UNKNOWN = ItemPositionInfo(
                row = -1,
                column = -1,
                isLeftMost = false,
                isRightMost = false,
                hasRowBelow = false
            )
        }
    }
}
