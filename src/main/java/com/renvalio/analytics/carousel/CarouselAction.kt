package com.renvalio.analytics.carousel

import carousel.CarouselItem

/**
 * A list interaction of a carousel: scrolled (with the items now visible) or cleared (it left the
 * screen).
 */
sealed class CarouselAction

data class CarouselScrolled(val itemsList: List<CarouselItem>) : CarouselAction()

data object CarouselClear : CarouselAction()
