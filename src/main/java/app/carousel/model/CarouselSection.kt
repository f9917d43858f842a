/*
 * Models carousel content as a sealed hierarchy, so a `when` over a section must handle both item
 * and partner carousels, and each exposes a carouselId.
 */
package app.carousel.model

import app.placement.CatalogueItem
import app.placement.VerticalId

sealed class CarouselSection {
    abstract val carouselId: String

    data class Items(
        override val carouselId: String,
        val title: String?,
        val verticalId: functional.types.Option2<VerticalId>,
        val focusedProperties: List<String>,
        val restaurantId: String,
        val items: List<CatalogueItem>,
    ) : CarouselSection()

    /**
     * Partners reference restaurants only by Long ids, while Items holds full catalogue items
     * under a single restaurant id string.
     */
    data class Partners(
        override val carouselId: String,
        val title: String?,
        val verticalId: functional.types.Option2<VerticalId>,
        val focusedProperties: List<String>,
        val trackingId: String,
        val subtitle: String?,
        val restaurantIds: List<Long>,
    ) : CarouselSection()
}
