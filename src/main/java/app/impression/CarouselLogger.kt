/*
 * Sends a view event for each carousel section shown in a list, choosing the tracker call by the
 * section's kind. Both calls receive the same interaction callback, tracking switch, list
 * component id and conversation id. Both also receive the vertical that selectedVerticalOrAll
 * derives from the given verticals.
 */
package app.impression

import app.filter.FilterKey
import app.model2.ConversationId
import app.placement.CarouselSection
import app.placement.Filter
import app.placement.VerticalPage
import app.search.DeliveryCollectionToggleData
import app.search.ListComponentId
import app.verticals.selectedVerticalOrAll
import fp.orNull
import restaurant.sorting.SortingData

fun logCarousels(
    logUserInteraction: (UserInteractionDetails) -> Unit,
    isSnowplowEnabled: Boolean,
    deliveryCollectionToggleData: DeliveryCollectionToggleData,
    verticals: List<VerticalPage>,
    filters: Map<FilterKey, Filter>,
    sortingData: SortingData,
    carousels: List<CarouselSection>,
    listComponentId: ListComponentId,
    conversationId: ConversationId,
) {
    carousels.forEach { carouselComponent ->
        when (carouselComponent) {
            is CarouselSection.ItemsCarousel -> {
                // Restaurant carousels are logged with their own id and restaurant id; filters,
                // sorting and the delivery toggle are not sent for them.
                SerpEventTracker.trackRestaurantCarouselView(
                    logUserInteraction,
                    isSnowplowEnabled,
                    carouselComponent.id,
                    listComponentId,
                    selectedVerticalOrAll(verticals),
                    conversationId,
                    carouselComponent.restaurantId,
                )
            }
            is CarouselSection.PartnersCarousel -> {
                // A partners carousel without a tracking id is skipped, so no view event is sent
                // for it.
                carouselComponent.trackingId.orNull()?.let { carouselSource ->
                    val selectedFilters = filters.filter {
                        it.value.selection is Filter.FilterSelection.SelectedFilter
                    }
                    SerpEventTracker.trackCarouselView(
                        logUserInteraction,
                        isSnowplowEnabled,
                        selectedFilters,
                        carouselComponent.id,
                        carouselSource,
                        listComponentId,
                        deliveryCollectionToggleData,
                        sortingData,
                        selectedVerticalOrAll(verticals),
                        conversationId,
                    )
                }
            }
        }
    }
}
