/*
 * Renders a clickable tile for one restaurant in a scrolling list, with its logo above a content
 * section, and reports clicks, impressions and scroll tracking through suspend callbacks supplied
 * by the caller. Each callback runs in a coroutine launched from a scope tied to this composition,
 * so the UI lambdas themselves stay non-suspending. The isDisabled flag switches off the click and
 * is also provided to descendants through LocalIsDisabled. Both tracking hooks build a
 * PartnerImpression from the same restaurant fields, and differ only in where the id and position
 * come from.
 */
package grocery

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.placement.Direction
import app.reorder.ui.RestaurantLogo
import app.theme.ScrollableImpression
import app.theme.ScrollableTrackingItem
import com.renvalio.serp.restaurantslist.ui.composable.list.PartnerImpression
import com.renvalio.serp.restaurantslist.ui.composable.restaurantcard.LocalIsDisabled
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant
import kotlinx.coroutines.launch
import app.theme3.JetThemeValues

/**
 * Composable function to display a grocery card with the restaurant logo and a content section.
 * Clicks are disabled while isDisabled is set; impressions and partner scrolls are tracked.
 */
@Composable
public fun GroceryCard(
    position: Int,
    restaurant: DisplayRestaurant,
    isHighlighted: Boolean,
    isDarkMode: Boolean,
    lazyListState: LazyListState,
    handleClickOnCard: suspend (Int, DisplayRestaurant) -> Unit,
    trackCardImpression: suspend (PartnerImpression) -> Unit,
    trackPartnerScroll: suspend (PartnerImpression, Direction, Int) -> Unit,
    modifier: Modifier = Modifier,
    isDisabled: Boolean = false,
    subtitle: String? = null,
) {
    // The scope is remembered across recompositions and cancelled when the card leaves
    // composition, so work launched for a removed card is cancelled with it.
    val coroutineScope = rememberCoroutineScope()

    // Any descendant that reads LocalIsDisabled sees the same value that turns off the click
    // handler below.
    CompositionLocalProvider(LocalIsDisabled provides isDisabled) {
        // Padding comes before size, so the content area is 92dp square and the horizontal padding
        // is added outside it. mergeDescendants makes accessibility services treat the whole card
        // as one node carrying the click label.
        Column(
            modifier = modifier
                .padding(horizontal = JetThemeValues.spacings.horizontalPadding)
                .size(92.dp)
                .testTag("grocery_card_node_tag")
                .semantics(mergeDescendants = true) {}
                .clickable(
                    enabled = !isDisabled,
                    onClickLabel = "Open groceries list",
                    onClick = {
                        coroutineScope.launch {
                            // The callback gets the position passed into this composable, not a
                            // position reported by the tracking helpers.
                            handleClickOnCard(position, restaurant)
                        }
                    },
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Logo
            RestaurantLogo(
                restaurant = restaurant,
                hasFullHeight = false,
                hasSingleBorder = false,
            )

            // Content
            CardContentSection(
                restaurant = restaurant,
                isHighlighted = isHighlighted,
                isDarkMode = isDarkMode,
                subtitle = subtitle,
            )

            // The id and position placed in the impression are the values handed back to this
            // callback, not restaurant.id and position read directly.
            restaurant.id.ScrollableImpression(position, lazyListState) { impressionId, imPosition ->
                coroutineScope.launch {
                    // Promotion and fee fields come from the restaurant captured in this
                    // composition.
                    trackCardImpression(
                        PartnerImpression(
                            promotion = restaurant.isPromoted,
                            position = imPosition,
                            id = impressionId,
                            minimumOrderValue = restaurant.minimumOrderValue,
                            deliveryFeeMin = restaurant.deliveryFeeMin,
                            deliveryFeeMax = restaurant.deliveryFeeMax
                        )
                    )
                }
            }

            // The predicate rejects the list key "seeAllIndicatorListKey". The fourth onTrack
            // argument is ignored.
            restaurant.id.ScrollableTrackingItem(
                position = position,
                state = lazyListState,
                predicate = { key -> key != "seeAllIndicatorListKey" },
                onTrack = { trackId, trackPosition, direction, _, offset ->
                    coroutineScope.launch {
                        // The boolean direction is mapped to an enum: true gives Direction.RIGHT
                        // and false gives Direction.LEFT. The offset is passed through unchanged.
                        trackPartnerScroll(
                            PartnerImpression(
                                promotion = restaurant.isPromoted,
                                position = trackPosition,
                                id = trackId,
                                minimumOrderValue = restaurant.minimumOrderValue,
                                deliveryFeeMin = restaurant.deliveryFeeMin,
                                deliveryFeeMax = restaurant.deliveryFeeMax
                            ),
                            Direction.RIGHT.takeIf { direction } ?: Direction.LEFT,
                            offset
                        )
                    }
                },
            )
        }
    }
}
