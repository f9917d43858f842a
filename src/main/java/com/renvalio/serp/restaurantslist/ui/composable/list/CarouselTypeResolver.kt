package com.renvalio.serp.restaurantslist.ui.composable.list

import app.display.Banner2
import com.privomex.serp.api.api.model.restaurantsearch.BannerType

/**
 * A tall-and-wide banner takes the carousel slot when enabled; if present but disabled, no carousel is shown.
 * Without such a banner the promo carousel is used.
 */
fun resolveCarouselType(
    cards: List<Banner2>,
    isTallAndWideBannerEnabled: Boolean,
): CarouselType {
    // Only the first SDUI banner of type TALL_AND_WIDE counts; any later ones are ignored.
    val tallAndWideBanner =
        cards
            .filterIsInstance<Banner2.SduiBanner>()
            .firstOrNull { sduiBanner ->
                sduiBanner.type == BannerType.TALL_AND_WIDE
            }
    // Branch order matters: the enabled check must come before the bare non-null check, or None
    // would shadow TallAndWide.
    return when {
        tallAndWideBanner != null && isTallAndWideBannerEnabled -> {
            CarouselType.TallAndWide(tallAndWideBanner)
        }
        tallAndWideBanner != null -> CarouselType.None
        else -> CarouselType.PromoCarousel
    }
}
