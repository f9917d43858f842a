/*
 * A display item pairing one promo banner id with the layouts shown for it.
 */
package app.display2

import app.search.PromoBanner

data class DisplayBanners(
  val bannerId: PromoBanner.Id,
  val layouts: List<DisplayLayout>
) : DisplayItem
