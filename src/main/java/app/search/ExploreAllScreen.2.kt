package app.search

import app.placement.CarouselId
import app.placement.CarouselTitle
import app.placement.PartnerId2
import functional.types.Option2

/**
 * The title is optional and may be absent. Partner IDs keep the order they were given in.
 */
data class ExploreAllScreen(
    val title: Option2<CarouselTitle>,
    val partnerIds: List<PartnerId2>,
    val carouselId: CarouselId
) : Screen2
