/*
 * Offers carousel values as Compose preview parameters. The sequence is empty, so it supplies no
 * values to any preview.
 */
package com.renvalio.serp.restaurantslist.ui.composable.carousel

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import restaurantlist.ui.ImmutableRestaurantCarousel

internal class SeeAllIndicatorPreviewProvider :
    PreviewParameterProvider<ImmutableRestaurantCarousel> {
    override val values: Sequence<ImmutableRestaurantCarousel> = emptySequence()
}
