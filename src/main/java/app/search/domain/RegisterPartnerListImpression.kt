/*
 * Reports a list of PartnerId2 values as an impression SerpAction; carouselId and layoutType
 * default to none(), so callers can leave them out.
 */
package app.search.domain

import app.placement.CarouselId
import app.placement.PartnerId2
import com.privomex.serp.api.api.model.restaurantsearch.LayoutType
import functional.types.Option2
import fp.none

data class RegisterPartnerListImpression(
    val partnerIds: List<PartnerId2>,
    val carouselId: Option2<CarouselId> = none(),
    val layoutType: Option2<LayoutType> = none()
) : SerpAction
