/*
 * Impression record for a promo banner: its id, its type and an optional position.
 */
package app.impression

import app.search.PromoBanner
import functional.types.Option2

data class PromoBannerImpression(
  val promoBannerId: PromoBanner.Id,
  val promoBannerType: PromoBanner.BannerType,
  val promoBannerPosition: Option2<PromoBanner.Position>,
)
