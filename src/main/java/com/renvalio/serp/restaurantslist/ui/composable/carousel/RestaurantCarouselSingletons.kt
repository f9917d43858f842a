/*
 * Supplies a composable lambda that renders RestaurantCarousel with fixed sample data for
 * previews. The sample restaurants come from DisplayRestaurantFactory. Every optional display flag
 * is off except useFirstIconInFlags. Image providers return empty strings and the click,
 * impression and toast callbacks do nothing. Distance and price are formatted by the two private
 * helpers below.
 */
package com.renvalio.serp.restaurantslist.ui.composable.carousel

import androidx.compose.runtime.Composable
import com.renvalio.serp.restaurantslist.ui.composable.list.DisplayRestaurantFactory
import restaurantlist.ui.ArrowStyle
import restaurantlist.ui.ImmutableRestaurantCarousel

internal object RestaurantCarouselSingletons {
    /**
     * The lambda is stored in a val, so every caller gets the same instance.
     */
    val restaurantCarouselPreview: @Composable () -> Unit =
        @Composable {
            // The carousel label, ids and tracking id are fixed strings, so the preview always
            // shows the same header.
            RestaurantCarousel(
                groupedRestaurants =
                    ImmutableRestaurantCarousel(
                        restaurants = DisplayRestaurantFactory.sampleRestaurants(),
                        taxonomicId = "favourite_restaurants",
                        label = "Favourite restaurants",
                        templateId = "Best restaurants in town",
                        trackingId = "tracking_id",
                    ),
                groupedCarouselRestaurants = false,
                useBackgroundImage = false,
                showAddressNextToRating = false,
                showCartCount = false,
                showSeeAllLegacy = false,
                isUkResidentForPickup = false,
                arrowStyle = ArrowStyle.SEE_ALL,
                restaurantImageUrlProviderFactory = { restaurant -> "" },
                dishImageProviderFactory = { dish -> "" },
                distanceFormatter = { distance -> formatMiles(distance) },
                priceFormatter = { amount, displayCurrency -> formatPounds(amount, displayCurrency) },
                onRestaurantClicked = { itemIndex, restaurant -> },
                onSeeAllClicked = { restaurants, _seeAllUrl -> },
                onPartnerImpression = { impression -> },
                onPartnerClicked = { impression, direction, itemIndex -> },
                onToast = { message, theme, direction, caseIds -> },
                useFirstIconInFlags = true,
                useSeeAllIfOverflow = false,
            )
        }

    /**
     * The distance is appended to "miles" with Double's default formatting. For example, 1.5
     * becomes "1.5 miles".
     */
    private fun formatMiles(value: Double): String {
        return "$value miles"
    }

    private fun formatPounds(value: Double, displayCurrency: Boolean): String {
        // The amount is prefixed with a pound sign using Double's default formatting. For example,
        // 12.0 becomes "£12.0".
        return "£$value"
    }
}
