package restaurantlist.ui

import androidx.compose.runtime.Immutable
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant

/**
 * Stable for Compose, so passing an equal instance lets it skip recomposition.
 */
@Immutable
data class ImmutableRestaurantCarousel(
    val restaurants: List<DisplayRestaurant>,
    val carouselId: String,
    val title: String?,
    val subtitle: String?,
    val trackingId: String?
)
