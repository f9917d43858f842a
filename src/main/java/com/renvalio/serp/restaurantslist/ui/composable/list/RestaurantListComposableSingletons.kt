/*
 * Holds a ready-made composable that draws the restaurant list with sample restaurants, so the
 * list can be previewed without live data. Every callback is a no-op and the filter list is empty.
 * Two private helpers supply the only text formatters that produce real output.
 */
package com.renvalio.serp.restaurantslist.ui.composable.list

import androidx.compose.runtime.Composable
import kotlinx.collections.immutable.persistentListOf
import restaurantlist.ui.ArrowStyle

internal object RestaurantListComposableSingletons {

    /**
     * Appends the unit to the Double's default string form without rounding, so 1.5 gives "1.5
     * miles" and 2.0 gives "2.0 miles".
     */
    private fun formatMiles(distance: Double): String = "$distance miles"

    /**
     * Prefixes the pound sign to the default string form, so 0.99 gives "£0.99" and 1.0 gives
     * "£1.0".
     */
    private fun formatPounds(amount: Double, showPlusSign: Boolean): String = "\u00a3$amount"

    /**
     * The lambda is stored once in the object, but each invocation fetches the sample restaurants
     * again. Of the boolean options, only isSponsoredListingEnabled and shouldScrollToTop are
     * true. Distance and platform fee go through the helpers above. All other text formatters
     * return empty strings.
     */
    val restaurantListPreview: @Composable () -> Unit = {

        val restaurants = DisplayRestaurantFactory.sampleRestaurants()
        RestaurantList(
            restaurants = restaurants,
            verticalsFilterItems = persistentListOf(),
            showFilteringSkeleton = false,
            showPaginationSkeleton = false,
            isSponsoredListingEnabled = true,
            isServiceFeeEnabled = false,
            isPickupMapButtonEnabled = false,
            isPickupMapButtonCLickable = false,
            showSurchargeText = false,
            showSurchargeInfo = false,
            isFilterItemsClickable = false,
            isPickupFilterEnabled = false,
            isChainsTestEnabled = false,
            ratingBadge = ArrowStyle.SEE_ALL,
            barcodes = emptyList(),
            onItemClickListener = { _, _, _, _, _, _ -> },
            onDeliveryInfoClickListener = { _, _, _, _ -> },
            onFilterSelected = { _, _ -> },
            onFilterRemoved = { _, _ -> },
            contentClicked = { _, _ -> },
            contentShown = {},
            navigateToUrl = { _, _ -> },
            mapButtonClickListener = {},
            mapButtonShownListener = {},
            onChainInfoClicked = {},
            onChainInfoShown = {},
            scrollToTopClicked = {},
            onFavouriteClicked = { _, _ -> },
            formatDeliveryDistance = { formatMiles(it) },
            formatPlatformFee = { amount, showPlusSign -> formatPounds(amount, showPlusSign) },
            formatOffer = {""},
            formatWhiteLabel = { ""  },
            formatBadge = { "" },
            formatArrowText = { "" },
            formatMinimumValue = { ""  },
            formatDeliveryPrice = { ""  },
            pickupMapImpressionListener = {_, _, _ ->  },
            openRestaurantClickListener = {  _, _, _, _ ->  },
            orderAgainClickListener = {_, _ ->  },
            orderAgainImpressionListener = {_, _ ->  },
            orderAgainViewAllClickListener = {_, _, _, _ ->  },
            onEmptyRestaurantListViewed = {  _, _  ->  },
            onDisclaimerClicked = { },
            onVisibilityChanged = { },
            onVisible =  { _, _ ->},
            onSponsoredDisclaimerTagImpression =  { _, _, _, _, _ ->},
            showSponsoredDisclaimerInformationBottomSheet = { _ -> },
            onReassuranceBarVisible = { _, _ -> },
            isQuordleEnabled = false,
            quordleTestCallback = { },
            previousSearchButtonClicked = {},
            shouldScrollToTop = true

        )
    }
}
