package explore

import androidx.compose.runtime.Immutable
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant

/**
 * Compose may skip recomposition, so list contents must never change.
 */
@Immutable
data class ImmutableExploreAllResult(
    val title: String,
    val displayRestaurants: List<DisplayRestaurant>,
    val isDeliveryToggleSelected: Boolean,
    val carouselId: String,
)
