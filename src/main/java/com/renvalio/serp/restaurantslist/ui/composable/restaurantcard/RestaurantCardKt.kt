/*
 * Renders one restaurant card, full width in the LIST layout or 260 dp wide in the CAROUSEL
 * layout, and connects its clicks and tracking to the caller's suspend callbacks. RestaurantCard
 * builds one modifier chain for size, padding, surface, click and merged semantics, then stacks
 * CardImageSection above CardContentSection. Product callbacks are wrapped so they also carry the
 * parent restaurant and cardPosition. After the column, two scroll trackers watch the grid state
 * for LIST and the list state for CAROUSEL. Card clicks and both tracking callbacks launch in one
 * scope that the card remembers.
 */
package com.renvalio.serp.restaurantslist.ui.composable.restaurantcard

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.haptics.HapticPattern
import app.resources.R
import app.theme.JetBridgeTheme
import app.theme.ScrollableImpression
import app.theme.ScrollableTrackingItem
import app.theme3.AppTheme
import app.ui.surface
import app.haptics.playPattern
import com.renvalio.imageprovider.DishImageRequest
import com.renvalio.imageprovider.RestaurantImageRequest
import com.renvalio.serp.restaurantslist.ui.composable.list.PartnerImpression
import app.display2.DisplayRestaurant2
import kotlinx.coroutines.launch
import fp.orNull

/**
 * Outside any provider this reads false; RestaurantCard provides showProductRecommendations as its
 * value to everything inside the card. Being static, a change of the provided value recomposes the
 * whole provided subtree, not just the readers.
 */
val DarkModeLocal: ProvidableCompositionLocal<Boolean> = staticCompositionLocalOf<Boolean> { false }

/**
 * Function to define the horizontal padding of the restaurant card based on the [restaurantCardMode]
 */
fun getCardHorizontalPadding(restaurantCardMode: RestaurantCardLayout): Dp {
    // Padding applies to both sides after fillMaxWidth, so a LIST card in a 400 dp slot gets a 380
    // dp wide surface; CAROUSEL cards keep their full width.
    return if (restaurantCardMode == RestaurantCardLayout.LIST) 10.dp else 0.dp
}

/**
 * Function to define the vertical padding of the restaurant card based on the [restaurantCardMode]
 */
private fun getCardContentPadding(restaurantCardMode: RestaurantCardLayout): Dp {
    // RestaurantCard uses this as vertical padding: 15 dp above and below in LIST, so two stacked
    // list cards with nothing between them leave 30 dp of gap; CAROUSEL adds none.
    return if (restaurantCardMode == RestaurantCardLayout.LIST) 15.dp else 0.dp
}

/**
 * Function to define the width of the restaurant card based on the [cardMode]
 */
private fun Modifier.applyCardSizeModifier(cardMode: RestaurantCardLayout): Modifier {
    // The when has no else branch, so a new layout value won't compile until it gets a width here.
    return when (cardMode) {
        RestaurantCardLayout.LIST -> this.fillMaxWidth()
        // Padding is applied after this width, so in CAROUSEL (0 dp padding) the surface is the
        // full 260 dp.
        RestaurantCardLayout.CAROUSEL -> this.width(260.dp)
    }
}

/**
 * A composable that displays a restaurant card with details like image, title, cuisines, and other information.
 */
@Composable
@Suppress("LongParameterList", "CyclomaticComplexMethod", "LongMethod")
fun RestaurantCard(
    restaurantCardMode: RestaurantCardLayout,
    cardPosition: Int,
    restaurant: DisplayRestaurant2,
    isCardClickDisabled: Boolean,
    showRestaurantImage: Boolean,
    showRestaurantLogo: Boolean,
    showRestaurantBanner: Boolean,
    showRestaurantDeals: Boolean,
    showRestaurantTags: Boolean,
    formatDistance: (Double) -> String,
    formatMoney: (Double, Boolean) -> String,
    handleClickOnCard: suspend (cardPosition: Int, restaurant: DisplayRestaurant2) -> Unit,
    handleClickOnProduct: suspend (restaurantId: String, cardPosition: Int, restaurant: DisplayRestaurant2, productPosition: Int) -> Unit,
    handleClickOnSeeAllProducts: suspend (restaurant: DisplayRestaurant2, cardPosition: Int) -> Unit,
    trackCardImpression: suspend (data: PartnerImpression) -> Unit,
    trackPartnerScroll: suspend (data: PartnerImpression, isFirstProductVisible: Boolean, isLastProductVisible: Boolean, scrollPercentage: Int) -> Unit,
    trackProductImpression: suspend (restaurantId: String, productPosition: Int, parentRestaurant: DisplayRestaurant2, parentRestaurantPosition: Int) -> Unit,
    getRestaurantCuisineImageUri: suspend (RestaurantImageRequest) -> String,
    getProductImageUri: suspend (DishImageRequest) -> String,
    showCuisineImage: Boolean,
    modifier: Modifier = Modifier,
    itemIndex: Int = 0,
    gridState: LazyGridState = rememberLazyGridState(),
    listState: LazyListState = rememberLazyListState(),
    isTrending: Boolean = false,
    isFirstRestaurantOnRow: Boolean = false,
    showProductRecommendations: Boolean = false,
    imageSectionText: String? = null,
) {
    // The host view is needed to play the haptic pattern when the card is tapped.
    val view = LocalView.current
    // The scope is tied to this composition, so click and tracking coroutines launched from it are
    // cancelled when the card leaves composition.
    val coroutineScope = rememberCoroutineScope()
    CompositionLocalProvider(DarkModeLocal provides showProductRecommendations) {
        // Read once per composition and passed as the click's accessibility label.
        val cardContentDescription = stringResource(R.string.restaurant_card_click_label_cd)
        // The order matters: the width is set before padding so the inset falls inside it, and
        // padding comes before surface and clickable, so the padded gap neither draws the card
        // background nor responds to taps. When isCardClickDisabled is true the card ignores taps
        // but still renders.
        val finalModifier = modifier
            .applyCardSizeModifier(restaurantCardMode)
            .padding(
                horizontal = getCardHorizontalPadding(restaurantCardMode),
                vertical = getCardContentPadding(restaurantCardMode),
            )
            .surface(
                AppTheme.elevations.card,
                AppTheme.colors.cardBackground,
                AppTheme.shapes.card,
            )
            .clickable(
                enabled = !isCardClickDisabled,
                onClickLabel = cardContentDescription,
                onClick = {
                    handleCardClick(view, coroutineScope, handleClickOnCard, cardPosition, restaurant)
                },
            )
            .semantics(mergeDescendants = true) {
                // The block adds no properties; mergeDescendants = true alone makes the card a
                // single accessibility node with its children's content merged in.
                applyEmptySemantics(this)
            }
            .testTag("restaurant_card")

        // The image section sits on top and the content section below, both left-aligned.
        Column(
            modifier = finalModifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Arguments are positional, so their order must match CardImageSection's parameter
            // list exactly.
            CardImageSection(
                isCardClickDisabled,
                showRestaurantLogo,
                showRestaurantDeals,
                restaurantCardMode,
                restaurant,
                getRestaurantCuisineImageUri,
                showRestaurantBanner,
                showCuisineImage,
                isFirstRestaurantOnRow,
                imageSectionText,
            )

            // The four identical flags are true only in CAROUSEL. The three trailing lambdas add
            // the restaurant and cardPosition, so the content section reports only a product id
            // and position.
            CardContentSection(
                restaurantCardMode,
                restaurant,
                isCardClickDisabled,
                isFirstRestaurantOnRow,
                isTrending,
                restaurantCardMode == RestaurantCardLayout.CAROUSEL,
                restaurantCardMode == RestaurantCardLayout.CAROUSEL,
                restaurantCardMode == RestaurantCardLayout.CAROUSEL,
                restaurantCardMode == RestaurantCardLayout.CAROUSEL,
                showRestaurantTags,
                formatDistance,
                formatMoney,
                getProductImageUri,
                { productId, productPosition -> handleClickOnProduct(productId, productPosition, restaurant, cardPosition) },
                { handleClickOnSeeAllProducts(restaurant, cardPosition) },
                { productId, productPosition -> trackProductImpression(productId, productPosition, restaurant, cardPosition) },
            )
        }

        // The list layout tracks against the grid state, the carousel against the list state
        ScrollableImpression(
            restaurant.id.value.toLong(),
            itemIndex,
            if (restaurantCardMode == RestaurantCardLayout.LIST) gridState else listState,
        ) { partnerKey, index ->
            launchCardImpressionTracking(coroutineScope, trackCardImpression, restaurant, partnerKey, index)
        }

        // Uses the same key and the same LIST-or-CAROUSEL state choice as the impression tracker
        // above, with a filter that excludes the see-all item.
        ScrollableTrackingItem(
            restaurant.id.value.toLong(),
            itemIndex,
            if (restaurantCardMode == RestaurantCardLayout.LIST) gridState else listState,
            { item -> isNotSeeAllKey(item) },
        ) { key, index, isFirst, isLast, scrollPercentage ->
            launchPartnerScrollTracking(coroutineScope, trackPartnerScroll, restaurant, key, index, isFirst, isLast, scrollPercentage)
        }
    }
}

/**
 * Preview of RestaurantCard in the carousel collection mode
 */
@Preview
@Composable
private fun RestaurantCardInCarouselCollectionPreview() {
    // Carousel preview with clicks enabled.
    RestaurantCardPreview(
        restaurantCardMode = RestaurantCardLayout.CAROUSEL,
        restaurant = sampleRestaurant(isPreorder = false),
        isCardClickDisabled = false,
        showRestaurantImage = false,
        showRestaurantLogo = false,
        showRestaurantBanner = false,
    )
}

/**
 * Preview of RestaurantCard in the carousel mode
 */
@Preview(group = "Restaurant Card", name = "Restaurant Card In Carousel")
@Composable
private fun RestaurantCardInCarouselPreview() {
    // Carousel preview with clicks disabled, so the card shows but doesn't react to taps.
    RestaurantCardPreview(
        restaurantCardMode = RestaurantCardLayout.CAROUSEL,
        restaurant = sampleRestaurant(isPreorder = false),
        isCardClickDisabled = true,
        showRestaurantImage = false,
        showRestaurantLogo = false,
        showRestaurantBanner = false,
    )
}

/**
 * Preview of RestaurantCard in the list collection mode
 */
@Preview
@Composable
private fun RestaurantCardInListCollectionPreview() {
    // List preview with clicks enabled.
    RestaurantCardPreview(
        restaurantCardMode = RestaurantCardLayout.LIST,
        restaurant = sampleRestaurant(isPreorder = false),
        isCardClickDisabled = false,
        showRestaurantImage = false,
        showRestaurantLogo = false,
        showRestaurantBanner = false,
    )
}

/**
 * Preview of RestaurantCard in the list collection mode in dark mode
 */
@Preview(group = "Restaurant Card", name = "Restaurant Card In Collection List In Dark Mode")
@Composable
private fun RestaurantCardInListInDarkModePreview() {
    // showRestaurantLogo = true only reaches JetBridgeTheme's second argument; the card itself
    // still gets false.
    RestaurantCardPreview(
        restaurantCardMode = RestaurantCardLayout.LIST,
        restaurant = sampleRestaurant(isPreorder = false),
        isCardClickDisabled = false,
        showRestaurantImage = false,
        showRestaurantLogo = true,
        showRestaurantBanner = false,
    )
}

/**
 * Preview of RestaurantCard in the list mode
 */
@Composable
@Preview(group = "Restaurant Card", name = "Restaurant Card In List")
@Preview(fontScale = 1.3f, group = "Restaurant Card", name = "Restaurant Card In Delivery List Large Font")
private fun RestaurantCardInListPreview() {
    // Two previews share this body: the default font size and a 1.3 font scale for checking text
    // wrapping.
    RestaurantCardPreview(
        restaurantCardMode = RestaurantCardLayout.LIST,
        restaurant = sampleRestaurant(isPreorder = false),
        isCardClickDisabled = true,
        showRestaurantImage = false,
        showRestaurantLogo = false,
        showRestaurantBanner = false,
    )
}

/**
 * Restaurant card preview, passing in the values for customising the preview.
 */
@Suppress("LongParameterList")
@Composable
private fun RestaurantCardPreview(
    restaurantCardMode: RestaurantCardLayout,
    restaurant: DisplayRestaurant2,
    isCardClickDisabled: Boolean = false,
    showRestaurantImage: Boolean = false,
    showRestaurantLogo: Boolean = false,
    showRestaurantBanner: Boolean = false,
) {
    // The preview flags are passed positionally to the theme before the card is built.
    JetBridgeTheme(true, showRestaurantLogo) {
        // All callbacks are no-ops, both image lookups return an empty string, and
        // showRestaurantBanner reaches the card only as showCuisineImage. formatDistance turns 1.2
        // into "1.2 miles".
        RestaurantCard(
            restaurantCardMode = restaurantCardMode,
            cardPosition = 0,
            restaurant = restaurant,
            isCardClickDisabled = isCardClickDisabled,
            showRestaurantImage = showRestaurantImage,
            showRestaurantLogo = false,
            showRestaurantBanner = false,
            showRestaurantDeals = false,
            showRestaurantTags = false,
            formatDistance = { distance -> "$distance miles" },
            formatMoney = { price, _ -> "\u00a3$price" },
            handleClickOnCard = { _, _ -> },
            handleClickOnProduct = { _, _, _, _ -> },
            handleClickOnSeeAllProducts = { _, _ -> },
            trackCardImpression = {},
            trackPartnerScroll = { _, _, _, _ -> },
            trackProductImpression = { _, _, _, _ -> },
            getRestaurantCuisineImageUri = { _ -> "" },
            getProductImageUri = { _ -> "" },
            showCuisineImage = showRestaurantBanner,
            isTrending = false,
            isFirstRestaurantOnRow = true,
        )
    }
}

/**
 * Preview of RestaurantCard with a preorder restaurant
 */
@Preview(group = "Restaurant Card", name = "Restaurant Card With Preorder Restaurant")
@Composable
private fun RestaurantCardWithPreorderRestaurantPreview() {
    // The only preview that uses a preorder sample restaurant.
    RestaurantCardPreview(
        restaurantCardMode = RestaurantCardLayout.LIST,
        restaurant = sampleRestaurant(isPreorder = true),
        isCardClickDisabled = false,
        showRestaurantImage = false,
        showRestaurantLogo = false,
        showRestaurantBanner = false,
    )
}

/**
 * Wraps sampleDisplayRestaurant, defaulting to a non-preorder restaurant.
 */
private fun sampleRestaurant(isPreorder: Boolean = false): DisplayRestaurant2 =
    sampleDisplayRestaurant(isPreorder = isPreorder)

/**
 * Runs inside clickable's onClick, which is not a suspend function, so the suspend handler has to
 * be launched.
 */
private fun handleCardClick(
    view: android.view.View,
    coroutineScope: kotlinx.coroutines.CoroutineScope,
    onCardClick: suspend (Int, DisplayRestaurant2) -> Unit,
    cardPosition: Int,
    restaurant: DisplayRestaurant2,
) {
    // The haptic plays at once, before the handler starts, so the feedback doesn't wait on however
    // long the handler runs.
    view.playPattern(HapticPattern.Soft)
    coroutineScope.launch {
        onCardClick(cardPosition, restaurant)
    }
}

/**
 * Empty on purpose: the semantics block only needs mergeDescendants, and this adds no properties.
 */
private fun applyEmptySemantics(semantics: androidx.compose.ui.semantics.SemanticsPropertyReceiver) {}

/**
 * position is the index that ScrollableImpression reports, not RestaurantCard's cardPosition. Each
 * delivery value becomes null when the restaurant has none, because orNull() yields null and
 * ?.value passes it on.
 */
private fun launchCardImpressionTracking(
    coroutineScope: kotlinx.coroutines.CoroutineScope,
    onPartnerVisible: suspend (PartnerImpression) -> Unit,
    restaurant: DisplayRestaurant2,
    partnerKey: Long,
    cardPosition: Int,
) {
    coroutineScope.launch {
        onPartnerVisible(
            PartnerImpression(
                isPromoted = restaurant.isSponsored,
                position = cardPosition,
                id = partnerKey,
                minimumOrderValue = restaurant.deliveryMinimumOrderValue.orNull()?.value,
                deliveryFeeMin = restaurant.deliveryCostMinBand.orNull()?.value,
                deliverFeeMax = restaurant.deliveryCostMaxBand.orNull()?.value,
            ),
        )
    }
}

/**
 * Returns false only for the exact String key "seeAllIndicatorListKey". Any other string, any
 * non-String key such as 42L, and null all return true, so only the see-all item is left out of
 * scroll tracking.
 */
private fun isNotSeeAllKey(listIndex: Any?): Boolean = listIndex !is String || listIndex != "seeAllIndicatorListKey"

/**
 * Builds the same PartnerImpression fields as the card impression. It adds the tracker's first and
 * last visibility flags and the scroll percentage, passed through unchanged in that order.
 */
private fun launchPartnerScrollTracking(
    coroutineScope: kotlinx.coroutines.CoroutineScope,
    onPartnerScroll: suspend (PartnerImpression, Boolean, Boolean, Int) -> Unit,
    restaurant: DisplayRestaurant2,
    partnerKey: Long,
    index: Int,
    isFirst: Boolean,
    isLast: Boolean,
    scrollPercentage: Int,
) {
    coroutineScope.launch {
        onPartnerScroll(
            PartnerImpression(
                isPromoted = restaurant.isSponsored,
                position = index,
                id = partnerKey,
                minimumOrderValue = restaurant.deliveryMinimumOrderValue.orNull()?.value,
                deliveryFeeMin = restaurant.deliveryCostMinBand.orNull()?.value,
                deliverFeeMax = restaurant.deliveryCostMaxBand.orNull()?.value,
            ),
            isFirst,
            isLast,
            scrollPercentage,
        )
    }
}
