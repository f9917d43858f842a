package exploreall.ui.state

import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant

/**
 * Properties are read-only, so an update must be a new instance stored into the MutableState.
 */
internal data class ExploreAllScreenState(
    val displayRestaurants: List<DisplayRestaurant>,
    val isDeliveryToggleSelected: Boolean,
)
