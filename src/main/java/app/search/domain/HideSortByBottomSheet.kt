package app.search.domain

/**
 * Closes the sort-by bottom sheet (the toggles machine turns it into ToggleAction.HideSortByBottomSheet).
 */
data object HideSortByBottomSheet : SerpAction
