/*
 * Two carousel payload shapes, so a `when` over this sealed class must handle both: one holds the
 * catalogue items of a single restaurant, the other holds restaurant ids with an optional tracking
 * id and subtitle.
 */
package app.display2

import app.placement.CatalogueItem
import app.placement.PartnerId2
import functional.types.Option2

sealed class DisplayCarouselContent {

  /**
   * Items all belong to the one restaurantId.
   */
  data class DisplayItems(
    val carouselId: CarouselId,
    val restaurantId: PartnerId2,
    val items: List<CatalogueItem>,
    val title: Option2<CarouselTitle>,
    val focusedProperties: List<FocusedProperty>
  ) : DisplayCarouselContent()

  data class DisplayPartners(
    val carouselId: CarouselId,
    val trackingId: Option2<TrackingId>,
    val restaurantIds: List<PartnerId2>,
    val title: Option2<CarouselTitle>,
    val subtitle: Option2<CarouselSubtitle>,
    val focusedProperties: List<FocusedProperty>
  ) : DisplayCarouselContent()
}
