/*
 * Pairs a Banner2 with an integer index as one value-equal item.
 */
package com.renvalio.serp.brazepromotions.ui.composable

import app.display.Banner2

data class PromoBannerCarouselItem(
    val index: Int,
    val banner: Banner2,
)
