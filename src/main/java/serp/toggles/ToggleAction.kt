/*
 * Defines the six parameterless actions the toggles state machine accepts; each sets, clears or
 * consumes one toggle field.
 */
package serp.toggles

internal sealed interface ToggleAction {
    data object ScrollToOtherCategories : ToggleAction
    data object ScrollToOtherCategoriesHandled : ToggleAction
    data object ShowSearchResultsInfoDialog : ToggleAction
    data object HideSearchResultsInfoDialog : ToggleAction
    data object ShowSortByBottomSheet : ToggleAction
    data object HideSortByBottomSheet : ToggleAction
}
