/*
 * Holds one carousel's restaurants with its id and optional title, subtitle and tracking id,
 * marked stable for Compose.
 */
package restaurantlist.ui

import androidx.compose.runtime.Immutable
import app.display2.DisplayRestaurant2

@Immutable
data class ImmutableRestaurantCarousel(
    val restaurants: List<DisplayRestaurant2>,
    val carouselId: String,
    val title: String?,
    val subtitle: String?,
    val trackingId: String?
)
