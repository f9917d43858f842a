/*
 * Renders a titled, horizontally scrolling row of grocery cards with a see-all control.
 * GroceryCarousel lays out the spacing, an optional heading and a header see-all indicator, then
 * hands the row to Carousel. It passes one composition-scoped coroutine scope, so both see-all
 * entry points launch the same suspend handler. Carousel caps the row at ten cards when the arrow
 * style has an arrow and there are more, appends a trailing see-all item, and makes the cards
 * match the tallest height measured so far. Card clicks and impression tracking go straight to
 * GroceryCard, while see-all clicks report the title, label, edge and every restaurant id.
 */
package com.renvalio.serp.restaurantslist.ui.composable.carousel

import android.content.res.Configuration
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import restaurantlist.ui.ArrowStyle
import restaurantlist.ui.ImmutableRestaurantCarousel
import carouselmodel.arrowLabel
import carouselmodel.hasArrow
import carouselmodel.nextArrowStyle
import com.renvalio.serp.restaurantslist.ui.composable.list.PartnerImpression
import com.renvalio.serp.restaurantslist.ui.composable.list.createDisplayRestaurant
import app.display2.DisplayRestaurant2
import app.theme3.JetThemeValues
import grocery.GroceryCard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.renvalio.app.R.string as StringIds
import app.theme.JetBridgeTheme
import app.placement.Direction
import app.placement.Edge
import units.intPxToDp
import kotlin.math.max

/**
 * Sample display restaurants with distinct ids 1 to 5; distinct ids matter wherever they share one
 * row, because cards are keyed by id.
 */
private val sampleRewe = createDisplayRestaurant(1L, "Corner Grocer")

private val sampleKaufland = createDisplayRestaurant(2L, "Fresh Basket")

private val sampleLidl = createDisplayRestaurant(3L, "Daily Pantry")

private val sampleAldi = createDisplayRestaurant(4L, "Green Cart")

private val sampleEdeka = createDisplayRestaurant(5L, "Market Hall")

/**
 * Carousel displaying supermarket cards in a horizontal scrollable row.
 *
 * Supports a fixed number of items with seeAll arrow when more items exist.
 * Uses [GroceryCard] for rendering.
 *
 * @param carouselData Immutable carousel data with title and restaurants
 * @param isDeliveryToggleSelected Whether delivery mode is selected
 * @param unifiedTopRankEnabled Whether unified top rank is enabled
 * @param carouselSeeAllStyle Style of the seeAll indicator
 * @param handleClickOnCard Callback when a card is clicked
 * @param trackCardImpression Callback for impression tracking
 * @param trackPartnerScroll Callback for scroll tracking
 * @param handleCarouselSeeAllClick Callback when seeAll is clicked
 * @param modifier Modifier for the composable
 */
@Composable
public fun GroceryCarousel(
    carouselData: ImmutableRestaurantCarousel,
    isDeliveryToggleSelected: Boolean,
    unifiedTopRankEnabled: Boolean,
    carouselSeeAllStyle: ArrowStyle,
    handleClickOnCard: suspend (Int, DisplayRestaurant2) -> Unit,
    trackCardImpression: suspend (PartnerImpression) -> Unit,
    trackPartnerScroll: suspend (PartnerImpression, Direction, Int) -> Unit,
    handleCarouselSeeAllClick: suspend (
        title: String?,
        seeAllBtnTitle: String?,
        direction: Edge,
        ids: List<Long>
    ) -> Unit,
    modifier: Modifier = Modifier
) {
    // Coroutines launched from this scope are cancelled when the carousel leaves composition, so a
    // pending see-all handler does not outlive it.
    val coroutineScope = rememberCoroutineScope()
    Column(
        modifier = modifier.testTag("grocery_carousel").animateContentSize(),
        horizontalAlignment = Alignment.Start
    ) {
        // The top gap depends on the arrow style: 8 dp when hasArrow is true and 12 dp otherwise.
        Spacer(
            Modifier.fillMaxWidth().height(
                if (hasArrow(carouselSeeAllStyle)) 8.dp else 12.dp
            )
        )
        val title = carouselData.title
        // With Alignment.End, the header row hugs the right edge when there is no title, so the
        // indicator alone sits at the end.
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.End
        ) {
            Row(verticalAlignment = Alignment.Top) {
                // Null and empty titles both skip the heading, leaving only the indicator in the
                // row.
                if (!title.isNullOrEmpty()) {
                    // The title is a format argument to the accessibility string, and heading()
                    // lets screen readers jump to this text as a section heading.
                    val stringDes = stringResource(StringIds.carousel_title_cd, title)
                    // weight(1f) gives the title all the width the indicator does not use, which
                    // pushes the indicator to the end of the row.
                    Text(
                        modifier = Modifier.weight(1f).align(Alignment.CenterVertically).padding(start = 10.dp).semantics {
                            contentDescription = stringDes
                            heading()
                        },
                        text = title,
                        color = JetThemeValues.colors.contentDefault,
                        style = JetThemeValues.typography.heading
                    )
                }

                // The header indicator is always composed with the style unchanged; what it draws
                // for a given style is decided inside SeeAllIndicator.
                SeeAllIndicator(
                    carouselSeeAllStyle = carouselSeeAllStyle,
                    onClick = {
                        coroutineScope.launch {
                            // The header path reports Edge.TOP and the ids of all restaurants,
                            // including any beyond the ten shown cards.
                            handleCarouselSeeAllClick(
                                carouselData.title,
                                arrowLabel(carouselSeeAllStyle),
                                Edge.TOP,
                                carouselData.restaurants.map { it.id }
                            )
                        }
                    },
                    modifier = Modifier.padding(start = JetThemeValues.spacings.indicatorStart, end = 10.dp)
                )
            }
        }

        // The gap above the row is 8 dp with an arrow and 16 dp without one.
        Spacer(
            modifier = if (hasArrow(carouselSeeAllStyle))
                Modifier.height(8.dp)
            else Modifier.height(16.dp)
        )
        // Shows at most 10 cards, followed by a "seeAll" item when there are more
        Carousel(
            carouselData,
            isDeliveryToggleSelected,
            unifiedTopRankEnabled,
            carouselSeeAllStyle,
            coroutineScope,
            handleClickOnCard,
            trackCardImpression,
            trackPartnerScroll,
            handleCarouselSeeAllClick
        )
    }
}

/**
 * Draws the cards and the optional trailing see-all item, using the same scope and handlers that
 * GroceryCarousel receives.
 */
@Composable
private fun Carousel(
    carouselData: ImmutableRestaurantCarousel,
    isDeliveryToggleSelected: Boolean,
    unifiedTopRankEnabled: Boolean,
    carouselSeeAllStyle: ArrowStyle,
    coroutineScope: CoroutineScope,
    handleClickOnCard: suspend (Int, DisplayRestaurant2) -> Unit,
    trackCardImpression: suspend (PartnerImpression) -> Unit,
    trackPartnerScroll: suspend (PartnerImpression, Direction, Int) -> Unit,
    handleCarouselSeeAllClick: suspend (
        title: String?,
        seeAllBtnTitle: String?,
        direction: Edge,
        ids: List<Long>
    ) -> Unit,
    modifier: Modifier = Modifier
) {
    val state = rememberLazyListState()
    // This is the tallest card height seen, in dp, starting at 0. It is shared by every item in
    // the row.
    var maxHeight: Float by remember { mutableFloatStateOf(0f) }
    val localDensity = LocalDensity.current
    // Example: an arrow style with 12 restaurants gives true, so 10 cards plus the trailing item
    // are shown. With exactly 10 restaurants it is false and all 10 show with no trailing item. A
    // style without an arrow shows every restaurant. The value is recomputed only when the
    // restaurant list changes.
    val isOverFlow = remember(carouselData.restaurants) { mutableStateOf((hasArrow(carouselSeeAllStyle) && carouselData.restaurants.size > 10)) }
    val restaurants = if (isOverFlow.value) {
        carouselData.restaurants.take(10)
    } else {
        carouselData.restaurants
    }

    // spacedBy(0.dp) leaves no gap between items, so any separation has to come from the cards or
    // the indicator padding.
    LazyRow(
        modifier = modifier.testTag("grocery_carousel_items").padding(bottom = JetThemeValues.spacings.contentBottom),
        state = state,
        horizontalArrangement = Arrangement.spacedBy(0.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Keying by id keeps each card's remembered state attached to its restaurant. Ids must be
        // unique within the shown list, because LazyRow rejects duplicate keys.
        itemsIndexed(
            items = restaurants,
            key = { _, restaurant -> restaurant.id }
        ) { index, restaurant ->
            val setPositionedFlag = remember { mutableStateOf(false) }
            GroceryCard(
                index = index,
                restaurant = restaurant,
                isDeliveryToggleSelected = isDeliveryToggleSelected,
                unifiedTopRankEnabled = unifiedTopRankEnabled,
                state = state,
                handleClickOnCard = handleClickOnCard,
                impressionCallback = trackCardImpression,
                impressionScrollCallback = trackPartnerScroll,
                // Each card reports its height once; measured cards then take the tallest height seen
                modifier = if (setPositionedFlag.value) {
                    // This branch runs only after this card has been measured. Because the
                    // modifier reads the maxHeight state, a later and taller card recomposes it to
                    // the new maximum.
                    Modifier.then(Modifier.height(maxHeight.dp))
                } else {
                    Modifier
                }.onGloballyPositioned { coordinates ->
                    if (!setPositionedFlag.value) {
                        // Example: the first card measures 120 and maxHeight becomes 120. A second
                        // card measures 140 and maxHeight becomes 140, so both then render at 140.
                        // A later card measuring 100 leaves maxHeight at 140 and is then fixed at
                        // 140.
                        maxHeight = max(
                            a = coordinates.size.height.intPxToDp(localDensity),
                            b = maxHeight
                        )
                        // Setting the flag stops any further reports, so a card that has been
                        // forced to maxHeight cannot feed its own fixed height back in.
                        setPositionedFlag.value = true
                    }
                },
                carouselId = carouselData.carouselId
            )
        }
        // The trailing item exists only in the same case that trims the list to ten cards.
        if (isOverFlow.value) {
            // A String key can never equal a Long restaurant id, so this item cannot collide with
            // a card key.
            item("seeAllIndicatorListKey") {
                // The icon uses the style returned by nextArrowStyle, but the reported label still
                // comes from the carousel's own style.
                SeeAllIndicator(
                    carouselSeeAllStyle = nextArrowStyle(carouselSeeAllStyle),
                    onClick = {
                        coroutineScope.launch {
                            // This differs from the header path only in reporting Edge.END. It
                            // also sends every restaurant id, not just the ten shown.
                            handleCarouselSeeAllClick(
                                carouselData.title,
                                arrowLabel(carouselSeeAllStyle),
                                Edge.END,
                                carouselData.restaurants.map { it.id }
                            )
                        }
                    },
                    modifier = Modifier
                        .padding(start = 0.dp, top = 0.dp, end = 10.dp, bottom = 0.dp),
                )
            }
        }
    }
}

/**
 * Three previews render the carousel without a background, in night mode and at 1.3 font scale.
 */
@Preview(showBackground = false)
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
@Preview(fontScale = 1.3f, name = "Large Font")
@Composable
private fun GroceryCarouselWithPreview(
    @PreviewParameter(SeeAllIndicatorStylePreviewProvider::class)
    carouselData: ImmutableRestaurantCarousel
) {
    // The preview always passes the SEE_ALL style, and each provided carousel shows how that style
    // behaves for its restaurant count.
    JetBridgeTheme(true) {
        // Every callback is a no-op here, so taps and impressions in the preview do nothing.
        GroceryCarousel(
            carouselData = carouselData,
            isDeliveryToggleSelected = true,
            unifiedTopRankEnabled = false,
            carouselSeeAllStyle = ArrowStyle.SEE_ALL,
            handleClickOnCard = { _, _ -> },
            trackCardImpression = { _ -> },
            trackPartnerScroll = { _, _, _ -> },
            handleCarouselSeeAllClick = { _, _, _, _ -> }
        )
    }
}
