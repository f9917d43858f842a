/*
 * Helpers that link a scrolling showcase list to its category tabs. Category header positions are
 * collected first. currentCategoryName then uses them with the top visible row to pick the active
 * category. The index lookups map a category id to a tab or list position and fall back to 0. The
 * scrolling helpers build a snap-to-start smooth scroller and jump close to distant targets first.
 */
package app.basket7

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller
import app.basket.display.DisplayMenu
import app.menu.landing.ShowcaseListItem
import kotlin.math.abs

internal fun collectCategoryIndices(itemsList: List<ShowcaseListItem>): List<Int> {
    val indexes = mutableListOf<Int>()

    itemsList.forEachIndexed { index, showcaseListItem ->
        if (showcaseListItem is ShowcaseListItem.CategoryItem) {
            indexes.add(index)
        }
    }

    return indexes
}

/**
 * Falls back to the first category when the menu or its categories are null, or when no id
 * matches.
 */
internal fun indexOfCategory(
    menu: DisplayMenu?,
    id: String
): Int = menu?.categories
    ?.indexOfFirst { it.categoryId == id }
    ?.takeIf { it != -1 } ?: 0

internal fun indexOfCategoryItem(
    itemsList: List<ShowcaseListItem>,
    id: String
): Int = itemsList
    .indexOfFirst { it is ShowcaseListItem.CategoryItem && it.displayCategory.categoryId == id }
    .coerceAtLeast(0)

// Returns the ID of the currently selected category
internal fun currentCategoryName(
    categoriesPositionsList: List<Int>,
    topVisiblePosition: Int,
    displayMenuItem: DisplayMenu?
): String {
    var currentIndex = 0

    // Positions must be ascending, as collectCategoryIndices produces them. For example, headers
    // at [0, 5, 12] with top row 7 give index 1.
    for (index in categoriesPositionsList.indices) {
        if (topVisiblePosition >= categoriesPositionsList[index]) {
            currentIndex = index
        } else {
            break
        }
    }
    // Returns an empty string when the menu or its categories are null.
    return displayMenuItem?.categories?.get(currentIndex)?.categoryId.orEmpty()
}

internal fun createSmoothScroller(
    position: Int,
    context: Context,
    speedFactor: Float,
) = object : LinearSmoothScroller(context) {
    override fun getVerticalSnapPreference(): Int = SNAP_TO_START

    override fun getHorizontalSnapPreference(): Int = SNAP_TO_START

    // Higher the value: SLOWER the scroll
    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float =
        speedFactor / displayMetrics.densityDpi
}.also { it.targetPosition = position }

internal fun scrollTowardsPosition(
    firstVisible: Int,
    position: Int,
    scrollTo: (Int) -> Unit,
) {
    // Moves only when the target is more than 10 rows away, and lands 10 rows short on the near
    // side. For example, first visible 50 and target 5 jump to row 15.
    if (abs(firstVisible - position) > 10) {
        if (firstVisible > position) {
            scrollTo.invoke(position + 10)
        } else {
            scrollTo.invoke(position - 10)
        }
    }
}
