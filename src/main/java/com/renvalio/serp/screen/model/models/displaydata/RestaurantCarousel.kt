/*
 * A public RestaurantListViewType entry carrying one carousel's restaurants with its id, optional
 * title and subtitle, card variant and tracking id.
 */
package com.renvalio.serp.screen.model.models.displaydata

import androidx.compose.runtime.Immutable
import app.display.ProductCardVariant
import app.display2.DisplayRestaurant2

@Immutable
data class RestaurantCarousel(
    val restaurants: List<DisplayRestaurant2>,
    val carouselId: String,
    val title: String?,
    val subtitle: String?,
    val carouselType: ProductCardVariant,
    val trackingId: String,
    val isBriroTixOffersCarousel: Boolean,
) : RestaurantListViewType()
