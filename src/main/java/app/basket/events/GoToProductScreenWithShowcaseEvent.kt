/*
 * DeliveryScreenEvent that names a carousel by id and title, with phone and allergen strings, a
 * grid-layout flag and a DisplayType origin.
 */
package app.basket.events

import app.basket.display.DisplayType

data class GoToProductScreenWithShowcaseEvent(
    val title: String,
    val carouselId: String,
    val phoneNumber: String,
    val allergenUrl: String,
    val showGridLayout: Boolean,
    val menuOriginTracking: DisplayType
) : DeliveryScreenEvent()
