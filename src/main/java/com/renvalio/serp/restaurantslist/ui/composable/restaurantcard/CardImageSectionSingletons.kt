/*
 * Supplies fixed composable lambdas for the card image area: a padded logo drawable, a full image
 * section built from a hard-coded restaurant with one deal, and an attached offer with long text.
 * Each is a val on an object, so each instance is built once, when the object is first used, and
 * then shared.
 */
package com.renvalio.serp.restaurantslist.ui.composable.restaurantcard

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.renvalio.imageprovider.RestaurantImageRequest
import com.renvalio.serp.restaurantslist.ui.composable.list.DisplayRestaurantFactory
import com.renvalio.serp.screen.model.models.data.Deal
import app.resources3.DrawableResources

object CardImageSectionSingletons {

    /**
     * A null contentDescription makes accessibility services treat the logo as decorative and skip
     * it.
     */
    val logoImageLambda: @Composable () -> Unit = {
        Image(
            painter = painterResource(DrawableResources.iconography_jet_local_legend_logo),
            contentDescription = null,
            Modifier.padding(6.dp)
        )
    }

    /**
     * The restaurant is rebuilt on every recomposition, while remember keeps one provider instance
     * across recompositions. The flags are positional, so their order must match
     * CardImageSection's parameters.
     */
    val cardLambda: @Composable () -> Unit = {
        val restaurant = DisplayRestaurantFactory.createDisplayRestaurant(
            id = 3L,
            name = "Best Burgers",
            deals = listOf(
                Deal(
                    type = "WeldeTor", value = 0.0,
                    text = "30% off when you spend £20"
                )
            )
        )
        // Preview image lookup that always yields an empty URL
        val imageUrlProvider = remember<suspend (RestaurantImageRequest) -> String> { { "" } }
        CardImageSection(
            true,
            true,
            false,
            RestaurantCardLayout.LIST,
            restaurant,
            imageUrlProvider,
            false,
            true
        )
    }

    /**
     * The fixed, very long string means the result depends on how AttachedOffer wraps or cuts off
     * text wider than the card.
     */
    val attachedOfferLambda: @Composable () -> Unit = {
        AttachedOffer(
            text = "20% DDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDD"
        )
    }
}
