package app.search

import app.placement.CarouselId

/**
 * The show-all entry of the partners carousel with this id.
 */
data class CarouselShowAll(val carouselId: CarouselId) : BackNavigation
