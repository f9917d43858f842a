/*
 * A display item pairing a carousel id with the layouts inside that carousel.
 */
package app.display2

data class DisplayCarousels(
  val carouselId: CarouselId,
  val layouts: List<DisplayLayout>
) : DisplayItem
