package app.tracking

import app.filter.FilterKey
import app.impression.SerpTeam
import app.impression.UserInteractionDetails
import app.impression.toDeliveryTypeFinder
import app.impression.toFilterFinder
import app.impression.toNamedApiContext
import app.impression.toSortFinder
import app.impression.toVerticalContextOf
import app.model2.ConversationId
import app.placement.Filter
import app.placement.VerticalId
import app.placement.VerticalPage
import app.placement.isSpecialVertical
import app.search.DeliveryCollectionToggleData
import fp.fromNullable
import fp.none
import functional.types.Option2 as Option
import restaurant.sorting.SortingData

/**
 * Logs the filter state that a vertical change leaves: the filters still selected (each with where
 * it was chosen), the sorting, the delivery/collection mode and the vertical now selected. Nothing
 * is logged before any vertical change (verticalThatWasSelected is none): that list view is logged
 * on its own.
 */
fun logFilterState(
    logUserInteraction: (UserInteractionDetails) -> Unit,
    isSnowplowEnabled: Boolean,
    deliveryCollectionToggleData: DeliveryCollectionToggleData,
    verticals: List<VerticalPage>,
    filters: Map<FilterKey, Filter>,
    sortingData: SortingData,
    verticalThatWasSelected: Option<VerticalId>,
    conversationId: ConversationId,
) {
    if (!isSnowplowEnabled || verticalThatWasSelected !is Option.Some) return
    val selectedVertical = verticals.firstOrNull { it.selection.isSpecialVertical }
    val selectedFilters = filters.values.mapNotNull { filter ->
        (filter.selection as? Filter.FilterSelection.SelectedFilter)?.let { filter.toFilterFinder(it.filterInputType) }
    }
    logUserInteraction(
        UserInteractionDetails(
            "iglu:jet.cust.discovery/finder_state/jsonschema/1-0-0",
            selectedFilters + listOfNotNull(
                sortingData.sortingType.toSortFinder(sortingData.filterInputType),
                deliveryCollectionToggleData.toggleMode.toDeliveryTypeFinder(deliveryCollectionToggleData.filterInputType),
                selectedVertical.fromNullable().toVerticalContextOf(
                    (selectedVertical?.selection as? VerticalPage.SelectionState.Selected)?.filterInputType ?: none()
                ),
                conversationId.toNamedApiContext("SearchAPI"),
            ),
            SerpTeam.SEARCH,
        )
    )
}
