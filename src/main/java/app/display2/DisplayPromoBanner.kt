/*
 * Models one promotional banner for display as an immutable data class whose equality, hashCode
 * and copy() span all ten fields.
 */
package app.display2

import app.placement.BannerAction
import app.placement.BannerId
import app.placement.BannerImageUrl
import app.placement.BannerLabel
import app.placement.BannerMessage
import app.placement.BannerModal
import app.placement.PromoSource
import com.privomex.serp.api.api.model.restaurantsearch.BannerType
import functional.types.Option2

/**
 * Nothing here checks the range of position or that it is unique among banners.
 */
data class DisplayPromoBanner(
  val id: BannerId,
  val source: PromoSource,
  val type: BannerType,
  val title: BannerLabel,
  val message: Option2<BannerMessage>,
  val bannerTheme: DisplayPromoBanner.BannerTheme,
  val imageUrl: BannerImageUrl,
  val position: Int,
  val primaryAction: BannerAction,
  val modal: Option2<BannerModal>,
) {
  /**
   * Theme names double as their valueOf() keys, so renaming an entry changes which strings
   * resolve, and adding one makes every exhaustive when expression over BannerTheme fail to
   * compile until it is handled.
   */
  enum class BannerTheme {
    Aubergine, Berry, Charcoal, Cupcake, Mozzarella, Turmeric, White, Latte, Prime, BriroTix, Orange
  }
}
