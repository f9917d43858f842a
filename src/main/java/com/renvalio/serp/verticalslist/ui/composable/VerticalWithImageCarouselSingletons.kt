/*
 * Holds a composable lambda that draws VerticalWithImageCarousel with the list from
 * createVerticalsList, an empty image URI, callbacks that do nothing and the placeholder image
 * painter.
 */
package com.renvalio.serp.verticalslist.ui.composable

import androidx.compose.runtime.Composable
import restaurantlist.ui.createVerticalsList

internal object VerticalWithImageCarouselSingletons {
    val `verticalWithImageCarouselLambda-1`: @Composable () -> Unit = {

        VerticalWithImageCarousel(
            verticals = createVerticalsList(),
            getVerticalImageUri = { "" },
            onVerticalSelected = { _, _ -> },
            trackImpression = { _, _ -> },
            usePlaceholderImagePainter = true,
        )
    }
}
