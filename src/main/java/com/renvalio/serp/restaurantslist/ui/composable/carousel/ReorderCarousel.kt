/*
 * Draws a horizontally scrolling carousel of reorder restaurant cards under a header row with a
 * show-all control. ReorderCarousel lays out the header and passes its inputs to the private
 * Carousel. Carousel renders a LazyRow of ReorderCard items, gives them one shared height through
 * a common max-height state, and sends the visible items to handleListInteraction. The show-all
 * control is drawn either as SeeAllIndicator or as underlined text, and in both cases it launches
 * handleOrderHistory in a scope tied to this composition. TitleAndSubtitle draws the header texts
 * as accessibility headings, and a preview renders the whole carousel from supplied sample
 * carousels.
 */
package com.renvalio.serp.restaurantslist.ui.composable.carousel

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import restaurantlist.ui.ArrowStyle
import restaurantlist.ui.ImmutableRestaurantCarousel
import uimodel.hasArrow
import carousel.CarouselItem
import com.renvalio.serp.restaurantslist.ui.composable.restaurantcard.sampleDisplayRestaurant
import com.renvalio.serp.restaurantslist.ui.composable.list.PartnerImpression
import app.display2.DisplayRestaurant2
import app.theme3.AppTheme
import app.ui.intPxToDp
import app.theme.JetBridgeTheme
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.reorder.ui.ReorderCard
import app.placement.Direction
import com.renvalio.app.R.string as StringIds

/**
 * Fixed sample restaurants with ids 1 and 2, built by sampleDisplayRestaurant.
 */
private val sampleRestaurantOne = sampleDisplayRestaurant(
    id = 1L,
    name = "Sunny Grill",
)

private val sampleRestaurantTwo = sampleDisplayRestaurant(
    id = 2L,
    name = "Harbour Noodles",
)

/**
 * Renders the card row and reports visibility; every callback is passed straight through to
 * ReorderCard or the visibility effect, and the carouselId doubles as the card's delivery label
 * and the interaction tag.
 */
@Composable
private fun Carousel(
    restaurantCarousel: ImmutableRestaurantCarousel,
    isDeliveryToggleSelected: Boolean,
    unifiedTopRankEnabled: Boolean,
    formatDistance: (Double) -> String,
    handleClickOnCard: suspend (Int, DisplayRestaurant2) -> Unit,
    handleListInteraction: suspend (List<CarouselItem>, String) -> Unit,
    trackCardImpression: suspend (PartnerImpression) -> Unit,
    trackPartnerScroll: suspend (PartnerImpression, Direction, Int) -> Unit,
    modifier: Modifier = Modifier
) {
    // One list state is shared by the LazyRow, every card and the visibility effect, so all three
    // see the same scroll position.
    val listState = rememberLazyListState()
    // Holds the tallest card height in dp as a plain float, starting at 0 until the first card is
    // measured. It lives above the items, so it survives cards scrolling out of composition.
    var maxHeight by remember { mutableFloatStateOf(0f) }
    val density = LocalDensity.current

    LazyRow(
        modifier = modifier.testTag("reorder_carousel_items"),
        state = listState,
        horizontalArrangement = Arrangement.spacedBy(0.dp)
    ) {
        // Items are keyed by restaurant id, so per-card remembered state follows a restaurant when
        // the list changes order. LazyRow requires these ids to be unique within the list.
        itemsIndexed(
            items = restaurantCarousel.restaurants,
            key = { _, restaurant -> restaurant.id.value.toLong() }) { position, restaurant ->

            var isMeasuredCardHeight by remember { mutableStateOf(false) }

            ReorderCard(
                position = position,
                restaurant = restaurant,
                // The card's content reads the first flag as collection, the second as whether
                // sponsored placements are labelled, and the label as the carousel they sit in.
                isDisabled = !isDeliveryToggleSelected,
                showDeliveryInfo = unifiedTopRankEnabled,
                formatDistance = formatDistance,
                modifier = (if (isMeasuredCardHeight) {
                    // Before its first measurement a card has no fixed height, so the value read
                    // is its natural height. Afterwards it is pinned to the shared max, and since
                    // maxHeight is state, a later taller card recomposes the earlier ones.
                    // Example: cards measuring 120 dp and then 150 dp both end up at 150 dp.
                    Modifier.height(maxHeight.dp)
                } else Modifier).onGloballyPositioned {
                    // Each card is measured once; all cards take the tallest height seen so far.
                    if (!isMeasuredCardHeight) {
                        // Converts the measured pixel height to a dp value with the current
                        // density, so it compares directly with maxHeight.dp.
                        val height = it.size.height.intPxToDp(density).value
                        maxHeight = maxOf(height, maxHeight)
                        // The flag is remembered inside the item, so a card disposed after
                        // scrolling away is measured afresh when it returns. The max only grows
                        // and never shrinks back.
                        isMeasuredCardHeight = true
                    }
                },
                handleClickOnCard = handleClickOnCard,
                trackCardImpression = trackCardImpression,
                trackPartnerScroll = trackPartnerScroll,
                deliveryLabel = restaurantCarousel.carouselId,
                listState = listState
            )
        }
    }
    // Keyed on the remembered listState, so the effect starts once and runs until Carousel leaves
    // composition, which cancels the collection.
    LaunchedEffect(key1 = listState) {
        // Reports the visible items whenever they change.
        snapshotFlow { listState.layoutInfo.visibleItemsInfo }
            .map { it.map { info -> CarouselItem(info.index, info.key.toString()) } }
            .distinctUntilChanged()
            .collect {
                // A layout pass that leaves the same items visible is dropped by
                // distinctUntilChanged; the first layout is reported too. Each item is reported
                // with its index and its key as a string.
                handleListInteraction(it, restaurantCarousel.carouselId)
            }
    }
}

/**
 * Public entry point that stacks the header row, a 4 dp gap and the card carousel in a column
 * whose size changes animate.
 */
@Composable
fun ReorderCarousel(
    restaurantCarousel: ImmutableRestaurantCarousel,
    isDeliveryToggleSelected: Boolean,
    unifiedTopRankEnabled: Boolean,
    formatDistance: (Double) -> String,
    carouselSeeAllStyle: ArrowStyle,
    handleClickOnCard: suspend (Int, DisplayRestaurant2) -> Unit,
    handleOrderHistory: suspend (String, String) -> Unit,
    trackCardImpression: suspend (PartnerImpression) -> Unit,
    trackPartnerScroll: suspend (PartnerImpression, Direction, Int) -> Unit,
    handleListInteraction: suspend (List<CarouselItem>, String) -> Unit,
    modifier: Modifier = Modifier
) {
    // Click handlers are suspend functions, so they are launched here; any still running are
    // cancelled when this composable leaves composition.
    val coroutineScope = rememberCoroutineScope()
    Column(
        modifier = modifier
            .testTag("reorder_carousel")
            .background(AppTheme.colors.background)
            .animateContentSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The arrow style chooses between the indicator header and the underlined text header;
        // both call the same order-history handler.
        if (carouselSeeAllStyle.hasArrow()) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The weight gives the title all leftover width, which keeps the indicator at the
                // end even with a long title.
                TitleAndSubtitle(
                    restaurantCarousel.title,
                    restaurantCarousel.subtitle,
                    modifier = Modifier
                        .weight(1f)
                        .align(Alignment.CenterVertically)
                )
                // Sends the carousel id and the tracking id, with an empty string when the
                // tracking id is null.
                SeeAllIndicator(
                    carouselSeeAllStyle,
                    onClick = { coroutineScope.launch { handleOrderHistory(restaurantCarousel.carouselId, restaurantCarousel.trackingId.orEmpty()) } },
                    modifier = Modifier.padding(end = AppTheme.spacings.medium)
                )
            }
        } else {
            // SpaceBetween pushes the show-all text to the far edge of the row, with the title at
            // the start.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                TitleAndSubtitle(restaurantCarousel.title, restaurantCarousel.subtitle)
                Text(
                    text = stringResource(StringIds.reorder_carousel_show_all_button),
                    modifier = Modifier
                        .clickable { coroutineScope.launch { handleOrderHistory(restaurantCarousel.carouselId, restaurantCarousel.trackingId.orEmpty()) } }
                        .padding(top = AppTheme.spacings.small, end = AppTheme.spacings.medium),
                    color = AppTheme.colors.primary,
                    style = AppTheme.typography.body.copy(textDecoration = TextDecoration.Underline)
                )
            }
        }
        Spacer(modifier = Modifier.height(4.dp))
        // The caller's modifier is applied only to the outer column, not to the card row.
        Carousel(
            restaurantCarousel,
            isDeliveryToggleSelected,
            unifiedTopRankEnabled,
            formatDistance,
            handleClickOnCard,
            handleListInteraction,
            trackCardImpression,
            trackPartnerScroll
        )
    }
}

/**
 * Renders each provided carousel three times: in default mode, in night mode, and with a 1.3 font
 * scale.
 */
@Preview
@Preview(uiMode = UI_MODE_NIGHT_YES)
@Preview(fontScale = 1.3f, name = "Large Font")
@Composable
private fun ReorderCarouselWithPreview(
    @PreviewParameter(SeeAllIndicatorPreviewProvider::class) restaurantCarousel: ImmutableRestaurantCarousel,
) {
    JetBridgeTheme(true) {
        // All handlers are no-ops, and the style, passed positionally, is ArrowStyle.NONE.
        ReorderCarousel(
            restaurantCarousel,
            isDeliveryToggleSelected = false,
            unifiedTopRankEnabled = false,
            formatDistance = { "$it miles" },
            ArrowStyle.NONE,
            { _: Int, _: DisplayRestaurant2 -> },
            { _: String, _: String -> },
            {},
            { _, _, _ -> },
            { _: List<CarouselItem>, _ -> }
        )
    }
}

/**
 * Draws the optional title and subtitle; a null or empty value skips its Text entirely, so an
 * empty header takes no space.
 */
@Composable
private fun TitleAndSubtitle(title: String?, subtitle: String?, modifier: Modifier = Modifier) {
    Column(modifier = modifier) {
        // The negated check does not smart-cast title to non-null, so orEmpty supplies the String
        // that the calls below need.
        if (title.isNullOrEmpty().not()) {
            val titleTalkBackText = stringResource(StringIds.carousel_title_cd, title.orEmpty())
            Text(
                text = title.orEmpty(),
                style = AppTheme.typography.headingSmall,
                color = AppTheme.colors.primary,
                modifier = Modifier
                    .padding(start = AppTheme.spacings.medium, top = AppTheme.spacings.small)
                    .semantics {
                        // The formatted resource replaces the visible text as the spoken label,
                        // and heading marks the text so screen readers can jump between headings.
                        this.contentDescription = titleTalkBackText
                        this.heading()
                    }
            )
        }
        // Same rule as the title. The subtitle is padded on every side, which also sets the gap
        // above the carousel.
        if (subtitle.isNullOrEmpty().not()) {
            val subtitleTalkBackText = stringResource(StringIds.carousel_subtitle_cd, subtitle.orEmpty())
            Text(
                text = subtitle.orEmpty(),
                style = AppTheme.typography.bodySmall,
                color = AppTheme.colors.primary,
                modifier = Modifier
                    .padding(AppTheme.spacings.medium)
                    .semantics {
                        this.contentDescription = subtitleTalkBackText
                        this.heading()
                    }
            )
        }
    }
}
