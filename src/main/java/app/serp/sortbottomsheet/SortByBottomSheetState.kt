package app.serp.sortbottomsheet

import search.query.SearchSort

/**
 * A snapshot of what the sort sheet shows: its visibility, the chosen sort and the delivery
 * toggle.
 */
internal data class SortByBottomSheetState(
    val sortByBottomSheetActivated: Boolean,
    val sortingType: SearchSort,
    val isDeliveryToggleSelected: Boolean,
)
