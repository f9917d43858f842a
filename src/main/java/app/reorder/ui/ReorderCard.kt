/*
 * Draws one fixed-width restaurant card for a horizontal lazy list, with an image section and a
 * content section side by side, and reports clicks, impressions and scroll events to
 * caller-supplied suspend callbacks. Each of these callbacks is launched in a coroutine scope
 * remembered for this composition, and Compose cancels that scope when the card leaves
 * composition. Impression and scroll tracking share the same key, index and list state. The
 * dark-mode flag reaches every composable inside the card through a composition local.
 */
package app.reorder.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.renvalio.serp.restaurantslist.ui.composable.list.PartnerImpression
import com.renvalio.serp.restaurantslist.ui.composable.restaurantcard.DarkModeLocal as darkModeLocal
import app.display2.DisplayRestaurant2 as DisplayRestaurant
import fp.orNull
import kotlinx.coroutines.launch
import app.placement.Direction
import com.renvalio.app.R.string as StringIds
import app.theme3.JetThemeValues
import app.theme.ScrollableImpression
import app.theme.ScrollableTrackingItem
import app.ui.surface

/**
 * position is both the click argument and the tracking index. The listState default is a new state
 * created here, not the state of any enclosing list.
 */
@Composable
fun ReorderCard(
    position: Int,
    restaurant: DisplayRestaurant,
    isDisabled: Boolean,
    showDeliveryInfo: Boolean,
    formatDistance: (distanceMeters: Double) -> String,
    modifier: Modifier = Modifier,
    handleClickOnCard: suspend (position: Int, restaurant: DisplayRestaurant) -> Unit,
    trackCardImpression: suspend (PartnerImpression) -> Unit,
    trackPartnerScroll: suspend (PartnerImpression, Direction, totalItems: Int) -> Unit,
    deliveryLabel: String? = null,
    isDarkMode: Boolean = false,
    listState: LazyListState = rememberLazyListState()
) {
    // Every composable inside this block sees isDarkMode through darkModeLocal without it being
    // passed as a parameter.
    CompositionLocalProvider(darkModeLocal provides isDarkMode) {
        // Click and tracking lambdas run outside composition and cannot call suspend functions
        // directly, so they launch into this scope.
        val coroutineScope = rememberCoroutineScope()
        // stringResource is composable, so the label is resolved here and then handed to clickable
        // for accessibility services.
        val clickLabelCd = stringResource(StringIds.restaurant_card_click_label_cd)
        // Padding precedes width, so the card itself is 260dp wide while its layout slot is 270dp
        // plus any caller padding.
        Card(
            modifier = modifier
                .padding(
                    start = 10.dp,
                    bottom = JetThemeValues.spacings.medium
                )
                .width(CARD_WIDTH)
                .surface(
                    JetThemeValues.elevations.card,
                    color = JetThemeValues.colors.surface,
                    shape = JetThemeValues.shapes.card
                )
        ) {
            // The background comes before clip, so it is painted unclipped. The click ripple and
            // the children, drawn after the clip, are bounded by the card shape. mergeDescendants
            // makes the row one accessibility node carrying the click label.
            Row(
                modifier = Modifier
                    .testTag(REORDER_CARD_TAG)
                    .semantics(mergeDescendants = true) {}
                    .background(JetThemeValues.colors.surface)
                    .clip(JetThemeValues.shapes.card)
                    .clickable(
                        onClickLabel = clickLabelCd,
                        onClick = {
                            coroutineScope.launch {
                                // launch returns at once, so repeated taps can start overlapping
                                // calls.
                                handleClickOnCard(position, restaurant)
                            }
                        }
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Image first, then content, packed from the start and aligned to the top.
                CardImageSection(
                    restaurant = restaurant
                )
                CardContentSection(
                    restaurant,
                    isDisabled,
                    showDeliveryInfo,
                    deliveryLabel,
                    formatDistance
                )
                // The impression lambda's first value is the item position and its second the list
                // position. PartnerImpression receives them in the opposite order. Absent optional
                // amounts become null through orNull().
                ScrollableImpression(
                    key = restaurant.id.value.toLong(),
                    index = position,
                    lazyState = listState,
                    trackImpression = { impressionPosition, impressionListPosition ->
                        coroutineScope.launch {
                            trackCardImpression(
                                PartnerImpression(
                                    restaurant.isSponsored,
                                    impressionListPosition,
                                    impressionPosition,
                                    restaurant.deliveryMinimumOrderValue.orNull()?.value,
                                    restaurant.deliveryCostMinBand.orNull()?.value,
                                    restaurant.deliveryCostMaxBand.orNull()?.value
                                )
                            )
                        }
                    }
                )
                // Uses the same key and index as the impression tracker, so both report the same
                // card.
                ScrollableTrackingItem(
                    key = restaurant.id.value.toLong(),
                    index = position,
                    lazyState = listState,
                    // The "see all" indicator item is not tracked
                    itemPredicate = { it != "seeAllIndicatorListKey" },
                    trackPartnerScroll = { scrollPosition, scrollListPosition, scrollToRight, isShown, direction ->
                        coroutineScope.launch {
                            // scrollToRight becomes RIGHT or LEFT. The lambda's last value goes in
                            // as the totalItems argument.
                            trackPartnerScroll(
                                PartnerImpression(
                                    restaurant.isSponsored,
                                    scrollListPosition,
                                    scrollPosition,
                                    restaurant.deliveryMinimumOrderValue.orNull()?.value,
                                    restaurant.deliveryCostMinBand.orNull()?.value,
                                    restaurant.deliveryCostMaxBand.orNull()?.value
                                ),
                                if (scrollToRight) Direction.RIGHT else Direction.LEFT,
                                direction
                            )
                        }
                    }
                )
            }
        }
    }
}

private val CARD_WIDTH = 260.dp
/**
 * Applied to the clickable Row rather than the Card, so tests that find this tag act on the click
 * target.
 */
private const val REORDER_CARD_TAG = "reorder_card_node_tag"
