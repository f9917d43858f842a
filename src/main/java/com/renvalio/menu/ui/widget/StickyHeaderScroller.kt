/*
 * Scrolls a menu list inside a bottom sheet after a tap, so that the next modifier or variation
 * group comes into view. onItemClick filters out some taps, collapses an expanded sheet after 100
 * ms, and then scrollForClick finds the next header and picks a target: the list end, the end of
 * the next group, or that group's header. Scrolls go through two SnapScroller instances, one per
 * direction, and scheduleScroll starts one only when that scroller has no pending target. Group
 * heights come from fixed header and row dimensions, not from measured item views.
 */
package com.renvalio.menu.ui.widget

import android.content.Context

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renvalio.widgets.AnchorBottomSheetBehavior

import app.basket.display.MenuListItem
import app.basket.display.MenuListItem.ModifierHeader
import app.basket.display.MenuListItem.VariationHeader
import app.resources4.DimenIds

class StickyHeaderScroller(
    private val recyclerView: RecyclerView,
    private val coordinatorLayout: CoordinatorLayout,
    private val behaviour: AnchorBottomSheetBehavior<*>,
    private val context: Context,
) {

    /**
     * One scroller for each direction, reused for every tap; the second argument is -1 here and 1
     * below.
     */
    private val upScroller = SnapScroller(context, -1)

    private val downScroller = SnapScroller(context, 1)

    private val layoutManager = recyclerView.layoutManager as LinearLayoutManager

    /**
     * Lazy, so the first read fixes the height and later resizes of the list are not seen.
     */
    private val recyclerHeight by lazy { recyclerView.measuredHeight }

    private val headerHeightPx by lazy { context.resources.getDimensionPixelSize(DimenIds.grid_64) }

    private val itemHeightPx by lazy { context.resources.getDimensionPixelSize(DimenIds.grid_48) }

    private var scrollDelay: Long = 100

    fun onItemClick(positionClicked: Int, dataSet: List<MenuListItem>) {
        // -1 is RecyclerView's no-position value; the list also counts as empty when no item is
        // completely visible.
        if (positionClicked == -1 || isListEmpty()) {
            return
        }

        val isPrecedingHeaderCollapsed = isPrecedingHeaderCollapsed(positionClicked, dataSet)
        val isFirstInGroup = isFirstInGroup(positionClicked, dataSet)
        // Taps are ignored when the nearest header above is incomplete, or when an upward walk
        // reaches a ModifierHeader with minChoices 0 before any VariationHeader.
        val shouldIgnoreClick = isPrecedingHeaderCollapsed || isFirstInGroup

        if (shouldIgnoreClick) {
            return
        }

        // Collapse the sheet when it is fully expanded
        if (isSheetExpanded()) {
            collapseSheetDelayed()
            scrollDelay = 100
        }

        scrollForClick(positionClicked, dataSet)
    }

    private fun isFirstInGroup(
        positionClicked: Int,
        dataSet: List<MenuListItem>,
    ): Boolean {
        // Walks upward from the tap. A ModifierHeader with minChoices above 0 is passed over, so
        // the walk continues to earlier headers. Example: [Variation, Modifier(min 0), item], tap
        // 2 returns true.
        for (position in positionClicked downTo 0) {
            val dataItem = dataSet[position]
            if (dataItem is VariationHeader) {
                return false
            }
            if (dataItem is ModifierHeader && dataItem.minChoices == 0) {
                return true
            }
        }
        return false
    }

    private fun scrollForClick(
        positionClicked: Int,
        dataSet: List<MenuListItem>,
    ) {
        // The search includes the tapped position, so a tapped header counts as its own next
        // header. Example: headers at 0, 3 and 6; a tap on 1 gives next 3 and after 6, a group of
        // size 3.
        val nextHeaderIndex = findNextHeaderIndex(positionClicked, dataSet)

        // If no header is found, there are no remaining modifiers to scroll to
        if (nextHeaderIndex == -1) {
            scheduleScroll(dataSet.size - 1, downScroller)

            // Otherwise if no header is found below the current one, this is the last modifier group
        } else {
            val nextHeaderAfter = findNextHeaderIndex(nextHeaderIndex + 1, dataSet)

            if (nextHeaderAfter == -1) {
                // The last group runs from its header to the end of the list.
                if (groupFitsOnScreen(dataSet.size - nextHeaderIndex)) {
                    scheduleScroll(dataSet.size - 1, downScroller)
                } else {
                    scheduleScroll(nextHeaderIndex, upScroller)
                }
                return
            }

            // The size counts the header, which groupFitsOnScreen sizes separately.
            val sizeOfGroup = nextHeaderAfter - nextHeaderIndex

            // Check if all items and header will fit on the screen at once
            if (groupFitsOnScreen(sizeOfGroup)) {
                // Ensure all items are visible
                if (!isGroupVisible(nextHeaderIndex, nextHeaderAfter - 1)) {
                    // Scrolling down to the group's last item brings the rest of the group into
                    // view.
                    scheduleScroll(nextHeaderAfter - 1, downScroller)
                }

                // If the group will not fit on the screen all at once, just try and show the header
            } else {
                scheduleScroll(nextHeaderIndex, upScroller)
            }
        }
    }

    private fun isListEmpty(): Boolean {
        val firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition()
        val lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition()

        val isListEmpty = firstVisiblePosition == -1 && lastVisiblePosition == -1
        return isListEmpty
    }

    private fun isPrecedingHeaderCollapsed(
        positionClicked: Int,
        dataSet: List<MenuListItem>,
    ): Boolean {
        // Finds the nearest header at or above the tap; with no header above, the result is false.
        val isCollapsed = (positionClicked downTo 0).firstOrNull {
            dataSet[it] is VariationHeader || dataSet[it] is ModifierHeader
        }?.let {
            if (dataSet[it] is VariationHeader) {
                !(dataSet[it] as VariationHeader).isComplete
            } else {
                !(dataSet[it] as ModifierHeader).isComplete
            }
        } ?: false
        return isCollapsed
    }

    private fun isGroupVisible(
        headerPosition: Int,
        lastItemInGroupPosition: Int,
    ): Boolean {
        val firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition()
        val lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition()

        // Only completely visible items count, so a partly shown header makes the group not
        // visible.
        val isGroupVisible = (headerPosition >= firstVisiblePosition) && (lastItemInGroupPosition <= lastVisiblePosition)
        return isGroupVisible
    }

    private fun groupFitsOnScreen(itemsInGroup: Int): Boolean {
        // Example: header 160 px, rows 120 px, 3 items gives 160 + 240 = 400, which fits in a 900
        // px list.
        val productItemsHeight = itemHeightPx * (itemsInGroup - 1)
        val groupHeight = headerHeightPx + productItemsHeight
        val groupFitsOnScreen = groupHeight < recyclerHeight
        return groupFitsOnScreen
    }

    private fun findNextHeaderIndex(
        positionClicked: Int,
        dataSet: List<MenuListItem>,
    ): Int {
        val results = (positionClicked until dataSet.size).firstOrNull {
            dataSet[it] is ModifierHeader || dataSet[it] is VariationHeader
        } ?: -1
        return results
    }

    private fun collapseSheetDelayed() {
        // Do not post the delay if the sheet is already collapsed (state 4)
        if (behaviour.getState() == 4) return

        // Posted on coordinatorLayout, so the sheet collapses 100 ms after the tap.
        coordinatorLayout.postDelayed({
            behaviour.setState(4)
        }, 100)
    }

    private fun isSheetExpanded(): Boolean {
        // State 3 is the expanded state
        return behaviour.getState() == 3
    }

    private fun scheduleScroll(targetPosition: Int, scroller: SnapScroller) {
        // RecyclerView.SmoothScroller resets targetPosition to -1 when it stops, so each scroller
        // runs one scroll at a time and a request made while one is pending or running is dropped.
        if (scroller.targetPosition == -1) {
            scroller.targetPosition = targetPosition

            recyclerView.postOnAnimationDelayed({ layoutManager.startSmoothScroll(scroller) }, scrollDelay)
        }
    }
}
