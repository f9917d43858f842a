/*
 * Reports a scroll over a list of partners as a SerpAction; unlike RegisterPartnerListImpression,
 * the carousel, layout, direction and visibility fields are all required and have no defaults.
 */
package app.search.domain

import app.placement.CarouselId
import app.placement.Direction
import app.placement.PartnerId2
import app.placement.VisibilityPercentage
import com.privomex.serp.api.api.model.restaurantsearch.LayoutType

data class RegisterPartnerScroll(
    val partnerIds: List<PartnerId2>,
    val carouselId: CarouselId,
    val layoutType: LayoutType,
    val navigationDirection: Direction,
    val visibilityPercentage: VisibilityPercentage
) : SerpAction
