/*
 * Shows the full-screen explore-all carousel view: a Scaffold whose top app bar shows the result's
 * carouselId as a prominent title, with ExploreAllCarouselPartnersList as its body. Feature flags
 * are read from uiModel and passed straight through. Callbacks are forwarded, some under other
 * names: onPartnerCarouselClicked becomes onProductClicked, trackPartnerCarouselImpression becomes
 * onSeeAllProductsClicked, and onPartnerCarouselScroll becomes trackProductImpression. Both
 * image-URI lookups are wrapped so that a null URI reaches the list as an empty string. The caller
 * may pass its own LazyGridState to read or keep the grid's scroll position.
 */
package com.renvalio.serp.exploreall.ui.composable

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.tooling.preview.PreviewParameter
import app.ui.AccessibleAction
import com.privomex.pie2.components.AppBarScrollBehavior
import com.privomex.pie2.components.TopBarContent
import com.privomex.pie2.components.FillMode
import com.privomex.pie2.components.PieAppBar
import com.renvalio.imageprovider.DishImageRequest
import com.renvalio.imageprovider.RestaurantImageRequest
import com.renvalio.serp.restaurantslist.ui.composable.list.PartnerImpression
import app.display2.DisplayRestaurant2
import com.privomex.pie2.components.BackAction
import explore.ImmutableExploreAllResult as ExploreAllResult
import app.placement.Direction
import restaurantlist.ui.SearchScreenPartnersUiModel
import app.resources3.StringResources
import app.theme3.AppTheme
import app.theme.JetBridgeTheme

/**
 * The three partner-carousel callbacks default to lambdas that do nothing, so callers that don't
 * track those events can leave them out. onRestaurantCardClicked returns Unit? and is wrapped in a
 * new lambda below rather than passed on directly. When lazyGridState is not given,
 * rememberLazyGridState keeps the scroll position across recompositions of this call.
 */
@Composable
internal fun ExploreAllCarouselLayout(
    uiModel: SearchScreenPartnersUiModel,
    immutableExploreAllResult: ExploreAllResult,
    onRestaurantCardClicked: suspend (
        index: Int,
        variantId: String,
        restaurant: DisplayRestaurant2,
    ) -> Unit?,
    trackCardImpression: suspend (partnerId: String, impression: PartnerImpression) -> Unit,
    trackPartnerScroll: suspend (
        impression: PartnerImpression,
        direction: Direction,
        offsetPercentage: String,
        position: Int,
    ) -> Unit,
    getRestaurantCuisineImageUri: suspend (RestaurantImageRequest) -> String?,
    getProductImageUri: suspend (DishImageRequest) -> String?,

    formatMoney: (originalAmount: Double, largeCurrency: Boolean) -> String,
    formatDistance: ((distanceInMetres: Double) -> String),
    onBackPressed: () -> Unit,
    onPartnerCarouselScroll: suspend (
        partnerId: String,
        initialIndex: Int,
        restaurant: DisplayRestaurant2,
        isVerticalRestaurantCard: Int,
    ) -> Unit =
        { _, _, _, _ -> },
    trackPartnerCarouselImpression: suspend (restaurant: DisplayRestaurant2, isVerticalRestaurantCard: Int) -> Unit =
        { _, _ -> },
    onPartnerCarouselClicked: suspend (
        partnerId: String,
        index: Int,
        restaurant: DisplayRestaurant2,
        isVerticalRestaurantCard: Int,
    ) -> Unit =
        { _, _, _, _ -> },
    lazyGridState: LazyGridState = rememberLazyGridState(),
) {
    // This scrollBehaviour object is given to both the Scaffold's nestedScroll modifier and the
    // PieAppBar. That shared object is what ties the grid's scrolling to the app bar's collapsing.
    // Its mode uses the same ProminentTitle built from carouselId as the bar's content.
    val scrollBehaviour = AppBarScrollBehavior.default(
        mode = TopBarContent.AppBarContent.ProminentTitle(title = immutableExploreAllResult.carouselId),
        variant = FillMode.Filled,
    )

    // nestedScroll sits on the whole Scaffold so that scroll deltas from the grid inside it reach
    // scrollBehaviour. The content lambda's paddingValues are applied to the list so that items
    // start below the top bar.
    Scaffold(
        modifier = Modifier
            .fillMaxWidth()
            .nestedScroll(scrollBehaviour.nestedScrollConnection()),
        topBar = {
            PieAppBar(
                navigationAction = BackAction(
                    AccessibleAction(stringResource(StringResources.jet_toolbar_navigation_back_description), {
                        // The back button's accessible label is the localized back-navigation
                        // description, and its action only calls the caller's onBackPressed.
                        onBackPressed.invoke()
                    }),
                ),
                content = TopBarContent.AppBarContent.ProminentTitle(title = immutableExploreAllResult.carouselId),
                scrollBehavior = scrollBehaviour,
            )
        },
        containerColor = AppTheme.colors.background,
    ) { paddingValues ->
        ExploreAllCarouselPartnersList(
            immutableExploreAllResult = immutableExploreAllResult,
            tabletMode = uiModel.tabletMode,
            carouselSponsoredTagFeatureEnabled = uiModel.carouselSponsoredTagFeatureEnabled,
            unifiedTopRankEnabled = uiModel.unifiedTopRankEnabled,
            useExclusiveDepositLabel = uiModel.useExclusiveDepositLabel,
            preOrderOpeningTimeCopyChangeEnabled = uiModel.preOrderOpeningTimeCopyChangeFeatureEnabled,
            cashbackEnabled = uiModel.cashbackEnabled,
            isDishPriceHidden = uiModel.isDishPriceHidden,
            onRestaurantCardClicked = { index, variantId, restaurant -> onRestaurantCardClicked(index, variantId, restaurant) },
            onProductClicked = onPartnerCarouselClicked,
            onSeeAllProductsClicked = trackPartnerCarouselImpression,
            formatDistance = formatDistance,
            formatMoney = formatMoney,
            getRestaurantCuisineImageUri = { getRestaurantCuisineImageUri(it).orEmpty() },
            getProductImageUri = { getProductImageUri(it).orEmpty() },
            trackCardImpression = trackCardImpression,
            trackPartnerScroll = trackPartnerScroll,
            trackProductImpression = onPartnerCarouselScroll,
            modifier = Modifier.padding(paddingValues),
            lazyGridState = lazyGridState,
            usePlaceholderImagePainter = uiModel.usePlaceholderImagePainter,
        )
    }
}

/**
 * PreviewLightDark renders this preview in both light and dark themes on a tablet device. The
 * preview is run once for each value that ExploreAllCarouselPreviewProvider supplies.
 */
@Preview(device = "id:pixel_tablet")
@PreviewLightDark
@Composable
private fun ExploreAllCarouselLayoutPreview(
    @PreviewParameter(ExploreAllCarouselPreviewProvider::class) sponsoredPartner: ExploreAllCarouselPreviewParameter,
) {
    JetBridgeTheme(true) {
        throw NullPointerException()
    }
}
