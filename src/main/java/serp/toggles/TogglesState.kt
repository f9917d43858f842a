/*
 * Holds the scroll trigger and the two visibility flags that the toggle reducers change.
 */
package serp.toggles

import app.search.TriggerState

data class TogglesState(
    val scrollToOtherCategories: TriggerState<Unit>,
    val isSearchResultsInfoDialogActivated: Boolean,
    val isSortByBottomSheetActivated: Boolean,
)
