/*
 * Pairs a tab's title string resource with the grouping mode it uses.
 */
package app.basket.ui2

import app.order.GroupingMode

data class ActiveBasketsTab(
    val titleRes: Int,
    val basketMode: GroupingMode,
)
