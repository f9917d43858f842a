/*
 * Reports product impressions for a single partner as a SerpAction; every field after productIds
 * has a default, so a caller can pass just the partner and its products.
 */
package app.search.domain

import app.placement.CarouselId
import app.placement.NavigationDeal
import app.placement.PartnerId2
import app.placement.ProductId
import app.placement.ProductPosition
import com.privomex.serp.api.api.model.restaurantsearch.LayoutType
import functional.types.Option2
import fp.none

/**
 * Defaults are false for isItemLevelCarousel and none() for the other optional fields; as a data
 * class, two instances with equal fields compare equal.
 */
data class RegisterProductCarouselImpression(
    val partnerId: PartnerId2,
    val productIds: List<ProductId>,
    val isItemLevelCarousel: Boolean = false,
    val deals: Option2<List<NavigationDeal>> = none(),
    val carouselId: Option2<CarouselId> = none(),
    val layoutType: Option2<LayoutType> = none(),
    val productPositions: Option2<List<ProductPosition>> = none()
) : SerpAction
