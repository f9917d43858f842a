/*
 * Renders a titled, horizontally scrolling row of restaurant cards. RestaurantCarousel draws the
 * background, the header texts and a header see-all indicator, then passes the same carousel data
 * and callbacks to the private Carousel. Carousel lays out the cards in a LazyRow and may append a
 * second see-all indicator after the tenth card. Both indicators report clicks through
 * handleCarouselSeeAllClick on one coroutine scope created by RestaurantCarousel, and tell
 * themselves apart by Edge.TOP or Edge.END. Carousel also streams the set of visible cards to
 * handleListInteraction as the user scrolls.
 */
package com.renvalio.serp.restaurantslist.ui.composable.carousel

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.theme.JetBridgeTheme
import com.renvalio.imageprovider.DishImageRequest
import com.renvalio.imageprovider.RestaurantImageRequest
import com.renvalio.serp.restaurantslist.ui.composable.list.PartnerImpression
import com.renvalio.serp.restaurantslist.ui.composable.restaurantcard.RestaurantCard
import com.renvalio.serp.restaurantslist.ui.composable.restaurantcard.RestaurantCardLayout
import app.display2.DisplayRestaurant2
import app.theme3.JetThemeValues
import carousel.CarouselItem
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import com.renvalio.app.R.string as StringIds
import app.placement.Direction
import app.placement.Edge
import restaurantlist.ui.ArrowStyle
import restaurantlist.ui.ImmutableRestaurantCarousel
import uimodel.hasArrow
import uimodel.label
import uimodel.nextArrowStyle

/**
 * Private row body that owns the LazyListState; the same state is handed to every RestaurantCard
 * and read by the visibility effect at the end, so they all see one scroll position.
 */
@Composable
private fun Carousel(
    restaurantCarousel: ImmutableRestaurantCarousel,
    modifier: Modifier = Modifier,
    getRestaurantCuisineImageUri: suspend (RestaurantImageRequest) -> String,
    getProductImageUri: suspend (DishImageRequest) -> String?,
    formatDistance: (kotlin.Double) -> String,
    formatMoney: (value: kotlin.Double, useSmallestUnit: Boolean) -> String,
    handleClickOnCard: suspend (
        position: Int,
        restaurant: DisplayRestaurant2,
    ) -> Unit,
    handleListInteraction: suspend (visibleItems: List<CarouselItem>, carouselId: String?) -> Unit,
    trackCardImpression: suspend (impression: PartnerImpression) -> Unit,
    trackPartnerScroll: suspend (impression: PartnerImpression, direction: Direction, gestureType: Int) -> Unit,
    handleCarouselSeeAllClick: suspend (carouselTitle: String?, carouselExternalDeepLink: String, direction: Edge, restaurantsId: List<Long?>) -> Unit,
    usePlaceholderImagePainter: Boolean,
    isDeliveryToggleSelected: Boolean,
    tabletMode: Boolean,
    carouselSponsoredTagFeatureEnabled: Boolean,
    unifiedTopRankEnabled: Boolean,
    preOrderOpeningTimeCopyChangeEnabled: Boolean,
    seeAllStyle: ArrowStyle,
    scope: CoroutineScope,
    cashbackEnabled: Boolean,
    isDishPriceHidden: Boolean,
) {
    val listState = rememberLazyListState()

    // Keyed on the restaurants list, so the flag is worked out again only when a new list arrives.
    // Example: with an arrow style and 12 restaurants it is true, and the row shows 10 cards plus
    // a trailing indicator. With exactly 10 restaurants, 10 > 10 fails, so all 10 cards show with
    // no indicator.
    var showSeeAll by remember(restaurantCarousel.restaurants) {
        mutableStateOf(
            value = seeAllStyle.hasArrow() && restaurantCarousel.restaurants.size > 10,
        )
    }

    // With the see-all indicator, only the first 10 restaurants are shown in the row
    val restaurantsToDisplay = if (showSeeAll) {
        restaurantCarousel.restaurants.take(10)
    } else {
        restaurantCarousel.restaurants
    }

    // The row uses 10.dp of end padding and 10.dp gaps between cards, which matches the 10.dp
    // start padding of the header texts so the first card lines up under the title.
    LazyRow(
        state = listState,
        modifier = modifier.testTag("partners_list_carousel"),
        contentPadding = PaddingValues(horizontal = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // Keys come from each restaurant id converted with toLong, so every id must be numeric
        // text and unique within the row, since LazyRow rejects a repeated key. position is the
        // index within restaurantsToDisplay and is passed as both cardPosition and itemIndex. In
        // each card, the Boolean scroll flag becomes Direction.RIGHT or LEFT and the third scroll
        // argument is dropped. A null product image URI becomes an empty string, and the product
        // click, see-all-products and product impression callbacks do nothing here.
        itemsIndexed(
            items = restaurantsToDisplay,
            key = { _, restaurant -> restaurant.id.value.toLong() },
        ) { position, restaurant ->
            RestaurantCard(
                restaurantCardMode = RestaurantCardLayout.CAROUSEL,
                cardPosition = position,
                restaurant = restaurant,
                isCardClickDisabled = false,
                showRestaurantImage = true,
                showRestaurantLogo = isDeliveryToggleSelected,
                showRestaurantBanner = carouselSponsoredTagFeatureEnabled,
                showRestaurantDeals = true,
                showRestaurantTags = tabletMode,
                formatDistance = formatDistance,
                formatMoney = formatMoney,
                handleClickOnCard = handleClickOnCard,
                handleClickOnProduct = { _, _, _, _ -> },
                handleClickOnSeeAllProducts = { _, _ -> },
                trackCardImpression = trackCardImpression,
                trackPartnerScroll = { impression, isScrollingRight, _, gestureType ->
                    trackPartnerScroll(
                        impression,
                        if (isScrollingRight) Direction.RIGHT else Direction.LEFT,
                        gestureType,
                    )
                },
                trackProductImpression = { _, _, _, _ -> },
                getRestaurantCuisineImageUri = getRestaurantCuisineImageUri,
                getProductImageUri = { getProductImageUri(it).orEmpty() },
                showCuisineImage = cashbackEnabled,
                itemIndex = position,
                listState = listState,
                isFirstRestaurantOnRow = usePlaceholderImagePainter,
            )
        }

        // The trailing indicator is drawn with the style that nextArrowStyle derives from
        // seeAllStyle, not with the header's own style.
        if (showSeeAll) {
            // A fixed string key cannot clash with the Long restaurant keys, and it is the id the
            // visibility effect reports for this item.
            item(key = "seeAllIndicatorListKey") {
                SeeAllIndicator(
                    seeAllStyle = seeAllStyle.nextArrowStyle(),
                    onClick = {
                        scope.launch {
                            // Sends the ids of the whole list, not only the 10 displayed cards,
                            // and Edge.END marks the click as coming from the end of the row.
                            handleCarouselSeeAllClick(
                                restaurantCarousel.title,
                                seeAllStyle.label(),
                                Edge.END,
                                restaurantCarousel.restaurants.map {
                                    // Ids that are not numeric text become null entries here
                                    // instead of throwing.
                                    it.id.value.toLongOrNull()
                                },
                            )
                        }
                    },
                )
            }
        }
    }

    // This runs for as long as listState lives. distinctUntilChanged drops layout passes that
    // leave the same items visible, so only a scroll that brings a card into or out of view
    // triggers another call.
    LaunchedEffect(listState) {
        // Each layout pass yields the visible items, and each one becomes a CarouselItem with its
        // row index and its key as text. Restaurants therefore report their numeric id, and the
        // trailing indicator reports seeAllIndicatorListKey.
        snapshotFlow { listState.layoutInfo.visibleItemsInfo }
            .map { visibleItems ->
                visibleItems.map { CarouselItem(index = it.index, id = it.key.toString()) }
            }
            .distinctUntilChanged()
            .collect { visibleItems ->
                handleListInteraction(visibleItems, restaurantCarousel.carouselId)
            }
    }
}

/**
 * Public entry point. Callers supply display flags, formatters and suspend callbacks, and most of
 * them pass through unchanged to Carousel. showGradientBackground and usePlaceholderImagePainter
 * default to false.
 */
@Composable
fun RestaurantCarousel(
    restaurantCarousel: ImmutableRestaurantCarousel,
    isDeliveryToggleSelected: Boolean,
    tabletMode: Boolean,
    carouselSponsoredTagFeatureEnabled: Boolean,
    preOrderOpeningTimeCopyChangeEnabled: Boolean,
    cashbackEnabled: Boolean,
    isDishPriceHidden: Boolean,
    carouselSeeAllStyle: ArrowStyle,
    modifier: Modifier = Modifier,
    getRestaurantCuisineImageUri: suspend (RestaurantImageRequest) -> String,
    getProductImageUri: suspend (DishImageRequest) -> String?,
    formatDistance: (kotlin.Double) -> String,
    formatMoney: (value: kotlin.Double, useSmallestUnit: Boolean) -> String,
    handleClickOnCard: suspend (
        position: Int,
        restaurant: DisplayRestaurant2,
    ) -> Unit,
    handleListInteraction: suspend (visibleItems: List<CarouselItem>, carouselId: String?) -> Unit,
    trackCardImpression: suspend (impression: PartnerImpression) -> Unit,
    trackPartnerScroll: suspend (impression: PartnerImpression, direction: Direction, gestureType: Int) -> Unit,
    handleCarouselSeeAllClick: suspend (carouselTitle: String?, carouselExternalDeepLink: String, direction: Edge, restaurantsId: List<Long?>) -> Unit,
    usePlaceholderImagePainter: Boolean = false,
    unifiedTopRankEnabled: Boolean,
    showGradientBackground: Boolean = false,
    ) {
    // This scope is tied to the composition and is passed down, so both see-all click paths launch
    // their suspend handler in it. It is cancelled when the carousel leaves composition.
    val scope = rememberCoroutineScope()
    // The caller's modifier is extended here, so anything it already carries comes before the
    // background.
    val backgroundModifier = if (showGradientBackground) {
        val lightColors = listOf(
            Color(0xFFFFF2E5), Color(0xFFFDDFC3), Color(0xFFFFD3BF)
        )
        // isSystemInDarkTheme picks between the two colour lists below from the system dark-mode
        // setting each time this composes.
        val darkColors = listOf(
            Color(0xFFA04C00),
            Color(0xFF663300),
            Color(0xFF31160D)
        )
        modifier.background(
            brush = Brush.horizontalGradient(
                colors = if (isSystemInDarkTheme()) darkColors else lightColors,
            ),
        )
    } else {
        // Without the gradient, the flat theme background colour fills the block.
        modifier.background(JetThemeValues.colors.background)
    }

    // animateContentSize animates height changes of the whole block, for example when a title or
    // subtitle appears or disappears.
    Column(
        modifier = backgroundModifier
            .animateContentSize()
            .testTag("partners_carousel"),
    ) {
        // Top gap is 8.dp when the style has an arrow and 12.dp otherwise.
        Spacer(
            Modifier
                .fillMaxWidth()
                .let {
                    if (carouselSeeAllStyle.hasArrow()) {
                        it.then(it.height(8.dp))
                    } else {
                        it.then(it.height(12.dp))
                    }
                },
        )
        Row(modifier = Modifier
            .fillMaxWidth()
        ) {
            // weight(1f) gives the texts all the width left after the indicator, which pushes the
            // header indicator to the end of the row.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .align(Alignment.CenterVertically),
            ) {
                // takeIf turns an empty title into null, so the block below runs only for a title
                // that is neither null nor empty.
                restaurantCarousel.title
                    .takeIf { it.isNullOrEmpty().not() }
                    ?.let {
                        // The screen-reader description is the resource string formatted with the
                        // title, and heading() marks the text so users can jump between carousel
                        // headers.
                        val titleDescription = stringResource(StringIds.carousel_title_cd, it)
                        Text(
                            text = it,
                            modifier = Modifier
                                .padding(start = 10.dp)
                                .semantics {
                                    contentDescription = titleDescription
                                    heading()
                                }
                                .testTag("partners_list_carousel_title"),
                            color = JetThemeValues.colors.textPrimary,
                            style = JetThemeValues.typography.title,
                        )
                    }
                // The subtitle follows the same empty check and is also marked as a heading. It
                // sets no explicit colour, so Text falls back to the style's colour or the local
                // content colour.
                restaurantCarousel.subtitle
                    .takeIf { it.isNullOrEmpty().not() }
                    ?.let {
                        val subtitleDescription = stringResource(StringIds.carousel_subtitle_cd, it)
                        Text(
                            text = it,
                            modifier = Modifier
                                .padding(start = 10.dp)
                                .semantics {
                                    contentDescription = subtitleDescription
                                    heading()
                                }
                                .testTag("partners_list_carousel_subtitle"),
                            style = JetThemeValues.typography.subtitle,
                        )
                    }
            }
            // The header indicator uses the configured style as given. Its click reports Edge.TOP
            // and, like the row's indicator, sends the ids of every restaurant in the carousel.
            SeeAllIndicator(
                seeAllStyle = carouselSeeAllStyle,
                onClick = {
                    scope.launch {
                        handleCarouselSeeAllClick(
                            restaurantCarousel.title,
                            carouselSeeAllStyle.label(),
                            Edge.TOP,
                            restaurantCarousel.restaurants.map {
                                it.id.value.toLongOrNull()
                            },
                        )
                    }
                },
                modifier = Modifier.padding(start = JetThemeValues.spacings.medium, end = 10.dp),
            )
        }
        // Gap between header and row is 8.dp with an arrow style and 16.dp otherwise. Together
        // with the top spacer, an arrow style takes 4.dp off the space above the header and 8.dp
        // off the space below it.
        Spacer(
            Modifier.height(
                height = if (carouselSeeAllStyle.hasArrow()) {
                    8.dp
                } else {
                    16.dp
                },
            ),
        )
        // Gets the same scope and carouselSeeAllStyle as the header, so both indicators derive
        // from one style value and launch in one scope.
        Carousel(
            restaurantCarousel = restaurantCarousel,
            getRestaurantCuisineImageUri = getRestaurantCuisineImageUri,
            getProductImageUri = getProductImageUri,
            formatDistance = formatDistance,
            formatMoney = formatMoney,
            handleClickOnCard = handleClickOnCard,
            handleListInteraction = handleListInteraction,
            trackCardImpression = trackCardImpression,
            trackPartnerScroll = trackPartnerScroll,
            handleCarouselSeeAllClick = handleCarouselSeeAllClick,
            usePlaceholderImagePainter = usePlaceholderImagePainter,
            isDeliveryToggleSelected = isDeliveryToggleSelected,
            tabletMode = tabletMode,
            carouselSponsoredTagFeatureEnabled = carouselSponsoredTagFeatureEnabled,
            unifiedTopRankEnabled = unifiedTopRankEnabled,
            preOrderOpeningTimeCopyChangeEnabled = preOrderOpeningTimeCopyChangeEnabled,
            seeAllStyle = carouselSeeAllStyle,
            scope = scope,
            cashbackEnabled = cashbackEnabled,
            isDishPriceHidden = isDishPriceHidden,
        )
        // Fixed 12.dp bottom gap, independent of the arrow style.
        Spacer(
            Modifier
                .fillMaxWidth()
                .height(12.dp),
        )
    }
}

/**
 * Preview with an empty restaurant list, so 0 > 10 fails and no cards or trailing indicator
 * appear. The null subtitle is skipped, leaving the background, the title and the header
 * indicator. Every callback is a stub that returns an empty value or does nothing.
 */
@Composable
@Preview(
    backgroundColor = 0L,
    group = "Restaurant Carousel",
)
fun RestaurantCarouselPreview() {
    JetBridgeTheme(userInfo = true) {
        RestaurantCarousel(
            modifier = Modifier,
            restaurantCarousel = ImmutableRestaurantCarousel(
                carouselId = "sampleCarouselId",
                title = "Popular Restaurants",
                subtitle = null,
                restaurants = persistentListOf(),
                trackingId = null,
            ),
            isDeliveryToggleSelected = false,
            tabletMode = false,
            carouselSponsoredTagFeatureEnabled = false,
            preOrderOpeningTimeCopyChangeEnabled = false,
            cashbackEnabled = false,
            isDishPriceHidden = false,
            carouselSeeAllStyle = ArrowStyle.ARROW_WITH_BACKGROUND,
            getRestaurantCuisineImageUri = { "" },
            getProductImageUri = { null },
            formatDistance = { "" },
            formatMoney = { _, _ -> "" },
            handleClickOnCard = { _, _ -> },
            handleListInteraction = { _, _ -> },
            trackCardImpression = { },
            trackPartnerScroll = { _, _, _ -> },
            handleCarouselSeeAllClick = { _, _, _, _ -> },
            unifiedTopRankEnabled = false,
            )
    }
}
