/*
 * Shows the restaurants of one explore-all carousel result as a vertical lazy grid of list-style
 * restaurant cards, one card per grid cell. The column count comes from the current window width
 * class, so it follows window resizing. Each card gets its list position and the shared grid
 * state. Card clicks, card impressions and partner scrolls are wrapped to add the carousel id
 * before reaching the caller's handlers, while product clicks, see-all clicks and product
 * impressions pass straight through. Flags from the result and the caller decide which parts of
 * each card are shown.
 */
package com.renvalio.serp.exploreall.ui.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.adaptive.WindowAdaptiveInfo
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.window.core.layout.WindowWidthSizeClass
import com.renvalio.imageprovider.DishImageRequest
import com.renvalio.imageprovider.RestaurantImageRequest
import com.renvalio.serp.restaurantslist.ui.composable.list.PartnerImpression
import com.renvalio.serp.restaurantslist.ui.composable.restaurantcard.RestaurantCard
import com.renvalio.serp.restaurantslist.ui.composable.restaurantcard.RestaurantCardLayout
import app.display2.DisplayRestaurant2
import explore.ImmutableExploreAllResult as ExploreAllResult
import app.placement.Direction
import app.theme3.JetThemeValues

/**
 * Only draws the grid; all click and tracking work is done by the suspend callbacks the caller
 * supplies. Passing lazyGridState lets the caller keep or read the scroll position, and the same
 * state object is handed to every card. The restaurants, carouselId and isDeliveryToggleSelected
 * are read from the one result object on each recomposition.
 */
@Composable
internal fun ExploreAllCarouselPartnersList(
    immutableExploreAllResult: ExploreAllResult,
    tabletMode: Boolean,
    carouselSponsoredTagFeatureEnabled: Boolean,
    unifiedTopRankEnabled: Boolean,
    useExclusiveDepositLabel: Boolean,
    preOrderOpeningTimeCopyChangeEnabled: Boolean,
    cashbackEnabled: Boolean,
    isDishPriceHidden: Boolean,
    onRestaurantCardClicked: suspend (index: Int, String, DisplayRestaurant2) -> Unit,
    onProductClicked: suspend (String, Int, DisplayRestaurant2, Int) -> Unit,
    onSeeAllProductsClicked: suspend (DisplayRestaurant2, Int) -> Unit,
    formatDistance: (Double) -> String,
    formatMoney: (Double, Boolean) -> String,
    getRestaurantCuisineImageUri: suspend (RestaurantImageRequest) -> String,
    getProductImageUri: suspend (DishImageRequest) -> String,
    trackCardImpression: suspend (String, PartnerImpression) -> Unit,
    trackPartnerScroll: suspend (PartnerImpression, Direction, String, Int) -> Unit,
    trackProductImpression: suspend (String, Int, DisplayRestaurant2, Int) -> Unit,
    modifier: Modifier = Modifier,
    lazyGridState: LazyGridState = rememberLazyGridState(),
    usePlaceholderImagePainter: Boolean = false
) {
    // The column count is recomputed from currentWindowAdaptiveInfo on every recomposition. The 5
    // dp vertical padding goes above the first row and below the last, not between rows.
    LazyVerticalGrid(
        columns = GridCells.Fixed(getGridColumnCount(currentWindowAdaptiveInfo())),
        modifier
            .fillMaxWidth()
            .background(JetThemeValues.colors.background)
            .testTag("explore_all_partners_list"),
        state = lazyGridState,
        contentPadding = PaddingValues(vertical = 5.dp)
    ) {
        // Items are keyed by restaurant id, so ids in displayRestaurants must be unique, since
        // Compose lazy layouts reject a repeated key. Stable keys keep each card's state and let
        // animateItem move a card when the order changes; with null fade specs, cards slide but
        // never fade. Each span is one cell, so with three columns index 3 starts the second row.
        // An empty list draws no cards. In trackPartnerScroll, the card's third argument is
        // dropped and the carousel id is sent in its place.
        itemsIndexed(
            items = immutableExploreAllResult.displayRestaurants,
            key = { _, item -> item.id },
            span = { _, _ ->
                GridItemSpan(1)
            }
        ) { index, restaurant ->
            RestaurantCard(
                restaurantCardMode = RestaurantCardLayout.LIST,
                cardPosition = index,
                restaurant = restaurant,
                isCardClickDisabled = false,
                showRestaurantImage = true,
                showRestaurantLogo = immutableExploreAllResult.isDeliveryToggleSelected,
                showRestaurantBanner = carouselSponsoredTagFeatureEnabled,
                showRestaurantDeals = true,
                showRestaurantTags = tabletMode,
                formatDistance = formatDistance,
                formatMoney = formatMoney,
                handleClickOnCard = { position, clicked ->
                    onRestaurantCardClicked(position, immutableExploreAllResult.carouselId, clicked)
                },
                handleClickOnProduct = onProductClicked,
                handleClickOnSeeAllProducts = onSeeAllProductsClicked,
                trackCardImpression = { impression ->
                    trackCardImpression(immutableExploreAllResult.carouselId, impression)
                },
                trackPartnerScroll = { partnerImpression, direction, _, notSponsoredVisiblePartnersFromTopOfCarousel ->
                    // The card reports the scroll direction as a flag: true means scrolling down.
                    trackPartnerScroll(
                        partnerImpression,
                        if (direction) Direction.DOWN else Direction.UP,
                        immutableExploreAllResult.carouselId,
                        notSponsoredVisiblePartnersFromTopOfCarousel
                    )
                },
                trackProductImpression = trackProductImpression,
                getRestaurantCuisineImageUri = getRestaurantCuisineImageUri,
                getProductImageUri = getProductImageUri,
                showCuisineImage = cashbackEnabled,
                modifier = Modifier.animateItem(fadeInSpec = null, fadeOutSpec = null),
                itemIndex = index,
                gridState = lazyGridState,
                isFirstRestaurantOnRow = usePlaceholderImagePainter,
            )
        }
    }
}

// One column on compact widths, two on medium, three on expanded.
@Composable
private fun getGridColumnCount(windowAdaptiveInfo: WindowAdaptiveInfo) =
    when (windowAdaptiveInfo.windowSizeClass.windowWidthSizeClass) {
        // Because every card takes one cell, this is also the number of cards per row: with
        // MEDIUM, indexes 0 and 1 share the first row and index 2 starts the next.
        WindowWidthSizeClass.MEDIUM -> 2
        WindowWidthSizeClass.EXPANDED -> 3
        else -> 1
    }
