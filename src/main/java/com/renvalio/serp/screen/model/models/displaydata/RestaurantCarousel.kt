package com.renvalio.serp.screen.model.models.displaydata

import androidx.compose.runtime.Immutable
import app.display.ProductCardVariant

@Immutable
data class RestaurantCarousel(
    val restaurants: List<DisplayRestaurant>,
    val carouselId: String,
    val title: String?,
    val subtitle: String?,
    val carouselType: ProductCardVariant,
    val trackingId: String,
    val isBriroTixOffersCarousel: Boolean,
) : RestaurantListViewType()
