/*
 * Collects context menu entries and filter predicates, then turns them into TextContextMenuData
 * when build is called. Filters run only inside build, so they also apply to items added before
 * them. Separators bypass the filters and are thinned out so that two never sit side by side in
 * the result and none is left at the end. Neither list is cleared by build.
 */
package chip

import androidx.collection.MutableObjectList
import androidx.compose.runtime.internal.StabilityInferred
import textcontextmenu.ContextMenuDivider
import textcontextmenu.ContextMenuEntry
import textcontextmenu.TextContextMenuData

@StabilityInferred(parameters = 0)
class ChipBuilder {
    private val items = MutableObjectList<ContextMenuEntry>()
    private val filters = MutableObjectList<(ContextMenuEntry) -> Boolean>()

    fun addItem(component: ContextMenuEntry) {
        items.add(component)
    }

    fun addFilter(filter: (ContextMenuEntry) -> Boolean) {
        filters.add(filter)
    }

    fun build(): TextContextMenuData {
        val builtItems = MutableObjectList<ContextMenuEntry>()
        var isFirst = true
        var previous: ContextMenuEntry? = null
        items.forEach { current ->
            // leading separators are dropped while nothing else has been seen yet
            val shouldSkipFirstDivider = isFirst && current.isSeparator()
            if (shouldSkipFirstDivider) {
                return@forEach
            }

            // previous is the last entry actually added, not the last one seen. For example, the
            // sequence divider, filtered-out item, divider keeps only the first divider.
            val hasDoubleDivider = current.isSeparator() && previous.isSeparator()

            // separators skip the filters; other entries must pass every filter
            val shouldBeAdded = !hasDoubleDivider &&
                (current.isSeparator() || !filters.any { !it.invoke(current) })
            if (shouldBeAdded) {
                builtItems.add(current)
                previous = current
            }
            // This clears after any entry past the leading separators, even one the filters
            // reject, so later separators are no longer skipped as leading.
            isFirst = false
        }
        // remove trailing separator
        if (builtItems.isNotEmpty() && builtItems.last().isSeparator()) {
            builtItems.removeAt(builtItems.lastIndex)
        }
        return TextContextMenuData(
            components = builtItems.asList()
        )
    }

    fun addSeparator() {
        addItem(ContextMenuDivider)
    }
}
