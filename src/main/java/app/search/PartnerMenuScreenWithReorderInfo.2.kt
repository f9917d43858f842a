package app.search

import app.placement.CarouselId
import app.placement.PartnerId2
import com.privomex.serp.api.api.model.restaurantsearch.LayoutType
import fp.none
import functional.types.Option2

/**
 * View Object that represents the partner menu screen with reorder info.
 */
data class PartnerMenuScreenWithReorderInfo(
    val partnerId: PartnerId2,
    val carouselId: CarouselId,
    val layoutType: Option2<LayoutType> = none(),
) : BackNavigation
