package app.search

import app.placement.AuctionId
import app.placement.CarouselId
import app.placement.PartnerId2
import com.privomex.serp.api.api.model.restaurantsearch.LayoutType
import fp.none
import functional.types.Option2

/**
 * View Object that represents the partner menu screen.
 */
data class PartnerMenuScreen(
    val partnerId: PartnerId2,
    val isFromViewFullMenuItem: Boolean,
    val auctionId: Option2<AuctionId> = none(),
    val carouselId: Option2<CarouselId> = none(),
    val layoutType: Option2<LayoutType> = none()
) : BackNavigation
