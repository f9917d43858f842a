/*
 * The variants a carousel slot can take; only TallAndWide carries data, the banner it shows.
 */
package com.renvalio.serp.restaurantslist.ui.composable.list

import app.display.Banner2

/**
 * Represents the different types of carousels.
 */
sealed class CarouselType {
    data object PromoCarousel : CarouselType()

    data object None : CarouselType()

    data class TallAndWide(val banner: Banner2.SduiBanner) : CarouselType()
}
