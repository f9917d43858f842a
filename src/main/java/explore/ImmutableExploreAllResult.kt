/*
 * One explore result's title, restaurants, delivery-toggle flag and carousel id, marked immutable
 * for Compose.
 */
package explore

import androidx.compose.runtime.Immutable
import app.display2.DisplayRestaurant2

@Immutable
data class ImmutableExploreAllResult(
    val title: String,
    val displayRestaurants: List<DisplayRestaurant2>,
    val isDeliveryToggleSelected: Boolean,
    val carouselId: String,
)
