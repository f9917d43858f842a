package app.search.domain

import app.placement.CarouselId

/**
 * Sent by the restaurant list's input processor with the name it is given, wrapped as [carouselId].
 */
data class SetDishSearch(val carouselId: CarouselId) : SerpAction
