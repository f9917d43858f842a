package app.search

import app.placement.CarouselId

/**
 * The reorder carousel's full list, opened from the carousel with this id.
 */
data class OrderHistoryScreen(val carouselId: CarouselId) : BackNavigation
