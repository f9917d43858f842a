package app.search.domain

import app.placement.CarouselId
import app.placement.PartnerId2

/**
 * SerpAction value pairing one CarouselId with a list of PartnerId2 values.
 */
data class RegisterPartnerCarouselImpression(
    val carouselId: CarouselId,
    val partnerIds: List<PartnerId2>
) : SerpAction
