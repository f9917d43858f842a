/*
 * Keeps carousels keyed by id and, after each add or successful update, publishes a fresh list of
 * all of them through the inherited state.
 */
package app.carousel

import app.domain.Carousel

class CarouselRegistry : ObservableState<List<Carousel>>() {
    private val carousels = mutableMapOf<String, Carousel>()

    fun addCarousel(localCarousel: Carousel) {
        // A repeated id replaces the stored carousel.
        carousels[localCarousel.id] = localCarousel
        setState(carousels.values.toList())
    }

    fun addCarousels(newCarousels: List<Carousel>) {
        newCarousels.forEach { carousels[it.id] = it }
        setState(carousels.values.toList())
    }

    fun updateCarousel(id: String, localCarouselFactory: (carousel: Carousel) -> Carousel): Boolean {
        // For an unknown id the factory isn't called, nothing is published, and false is returned.
        return if (carousels.containsKey(id)) {
            val carousel = carousels.getValue(id)
            carousels[id] = localCarouselFactory(carousel)
            setState(carousels.values.toList())
            true
        } else {
            false
        }
    }
}
