/*
 * Pairs an updated carousel with the display type used for menu origin tracking.
 */
package app.menu.landing

import app.basket.display.DisplayCarousel
import app.basket.display.DisplayType

data class BasketQuantityChange(
    val updatedCarousel: DisplayCarousel,
    val menuOriginTracking: DisplayType
)
