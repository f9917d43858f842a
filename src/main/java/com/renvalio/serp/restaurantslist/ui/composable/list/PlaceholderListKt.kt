/*
 * Draws a static loading skeleton of the restaurant list. It shows an optional list header built
 * from empty filters, then a fixed-column grid with one full-width section header and ten sample
 * restaurant cards. Every callback is a no-op, card clicks are disabled and the grid cannot
 * scroll, so the view shows only layout shape. One LazyGridState is created here and passed to
 * both the grid and every card. Two light/dark previews render it with and without the optional
 * flags set.
 */
package com.renvalio.serp.restaurantslist.ui.composable.list

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp

import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues

import com.renvalio.serp.restaurantslist.ui.composable.restaurantcard.RestaurantCard
import com.renvalio.serp.restaurantslist.ui.composable.restaurantcard.RestaurantCardLayout
import com.renvalio.serp.restaurantslist.ui.composable.restaurantcard.sampleDisplayRestaurant
import app.display2.DisplayRestaurant2

import com.renvalio.app.R.integer as IntegerIds
import com.renvalio.app.R.string as StringIds

import restaurantlist.ui.RestaurantListHeader
import restaurantlist.ui.SectionHeader
import restaurantlist.ui.SectionHeaderData
import restaurantlist.ui.FiltersResult

import search.query.SearchSort

@Composable
fun PlaceholderList(
    hideHeader: Boolean,
    showRating: Boolean,
    showDeals: Boolean,
    modifier: Modifier = Modifier,
    showDistance: Boolean = false,
    showTags: Boolean = false,
    showFavourite: Boolean = false
) {
    // Read once here and reused as the accessibility description of every card below.
    val placeholderDescription = stringResource(StringIds.placeholder_list_cd)

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(JetThemeValues.colors.backgroundDefault),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The list header appears only when hideHeader is false. It receives empty filter lists,
        // best-match sort and empty lambdas, so it cannot change anything.
        if (hideHeader.not()) {
            RestaurantListHeader(
                FiltersResult(emptyList(), emptyList(), emptyList(), emptyList(), emptyList()),
                SearchSort.BEST_MATCH,
                false,
                {},
                {},
                {},
                false,
                null,
                true
            )
        }

        // The same resource value sets the grid's column count and the section header's span,
        // which keeps the header on a full row of its own. For example, with 2 columns the header
        // spans 2 cells and the ten cards fill five rows below it.
        val columnCount = integerResource(IntegerIds.restaurant_list_column_count)
        val gridState = rememberLazyGridState()

        // Scrolling is off, so the skeleton stays at its first rows whatever its size.
        LazyVerticalGrid(
            columns = GridCells.Fixed(columnCount),
            state = gridState,
            userScrollEnabled = false,
        ) {
            item(
                span = { GridItemSpan(columnCount) }
            ) {
                // The header takes 75% of the width. Its top padding is 4dp when the list header
                // is hidden and 2dp when it is shown.
                SectionHeader(
                    onInfoIconClicked = {},
                    clearFiltersAction = {},
                    sectionHeaderData = SectionHeaderData("", "", true),
                    showOmnibusIcon = true,
                    modifier = Modifier
                        .fillMaxWidth(0.75f)
                        .padding(top = if (hideHeader) 4.dp else 2.dp),
                )
            }
            // The card count is fixed at ten, whatever the column count.
            items(10) {
                // Every card shows the same sample restaurant at position 0, and each of its click
                // and tracking handlers does nothing.
                RestaurantCard(
                    restaurantCardMode = RestaurantCardLayout.LIST,
                    cardPosition = 0,
                    restaurant = createSampleRestaurant(),
                    isCardClickDisabled = true,
                    showRestaurantImage = true,
                    showRestaurantLogo = false,
                    showRestaurantBanner = false,
                    showRestaurantDeals = showDeals,
                    showRestaurantTags = showTags,
                    formatDistance = ::formatMiles,
                    formatMoney = ::formatPrice,
                    handleClickOnCard = { _: Int, _: DisplayRestaurant2 -> },
                    handleClickOnProduct = { _: String, _: Int, _: DisplayRestaurant2, _: Int -> },
                    handleClickOnSeeAllProducts = { _: DisplayRestaurant2, _: Int -> },
                    trackCardImpression = {},
                    trackPartnerScroll = { _, _, _, _ -> },
                    trackProductImpression = { _, _, _, _ -> },
                    getRestaurantCuisineImageUri = { "" },
                    getProductImageUri = { "" },
                    showCuisineImage = false,
                    modifier = Modifier.clearAndSetSemantics {
                        // clearAndSetSemantics drops the card's own semantics, including its
                        // children's. Screen readers then announce only the placeholder
                        // description, not the sample restaurant's text.
                        contentDescription = placeholderDescription
                    },
                    gridState = gridState,
                    // The card draws its skeleton for this flag (its placeholder state).
                    showProductRecommendations = true,
                )
            }
        }
    }
}

/**
 * Appends the unit to the raw value, so 1.5 gives "1.5 miles".
 */
private fun formatMiles(value: Double) = "$value miles"

/**
 * Puts a pound sign before the raw value, so 2.5 gives "£2.5".
 */
private fun formatPrice(chargePrice: Double, useNarrowSymbol: Boolean) =
    "£$chargePrice"

/**
 * Sets every optional flag to true.
 */
@PreviewLightDark
@Composable
private fun PlaceholderListNewDesignPreview() {
    JetBridgeTheme(
        userInfo = true
    ) {
        PlaceholderList(
            hideHeader = false,
            showRating = true,
            showDeals = true,
            showDistance = true,
            showTags = true,
            showFavourite = true
        )
    }
}

/**
 * Leaves showDistance, showTags and showFavourite at their false defaults.
 */
@PreviewLightDark
@Composable
private fun PlaceholderListPreview() {
    JetBridgeTheme(
        userInfo = true
    ) {
        PlaceholderList(
            hideHeader = false,
            showRating = true,
            showDeals = true
        )
    }
}

/**
 * Called once for each card item, so each card gets its own instance with id 1 and the same name.
 */
private fun createSampleRestaurant() = sampleDisplayRestaurant(
    id = 1L,
    name = "Italian Restaurant",
)
