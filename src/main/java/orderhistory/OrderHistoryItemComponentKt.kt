/*
 * Renders one order-history card in Jetpack Compose for an OrderItem, which is either a LiveOrder
 * or a CompletedOrder. OrderHistoryItemContent is the entry point: it draws a card with an
 * optional selection outline, a food image with a logo overlay beside the restaurant info, and a
 * bottom area below. The info and the bottom area branch on the item's subtype, and for completed
 * orders also on ratingDisplayStyle, which decides whether the rating appears in the info column
 * or in the bottom area. Card taps and the live-order button both run the item's own
 * onOrderClickAction before any onOrderSelected callback. onReviewClicked is passed down unchanged
 * to the completed-order bottom areas.
 */
package orderhistory

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import app.prileno.buttons.OrderItem
import app.prileno.buttons.RatingDisplayStyle
import app.order.codes.OrderStatus
import app.preview.orders.OrderListPreviewProvider
import app.resources.orders.ImageResources
import app.resources.orders.OrdersLabelStrings
import app.resources.orders.OrdersStrings
import app.resources3.StringResources
import app.theme.JetBridgeTheme
import app.ui.AccessibleSlider
import app.ui.drawable.Drawables
import coil3.asImage
import coil3.compose.AsyncImage
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.size.Size
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.PieCard
import com.privomex.pie2.components.PieRating
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.PieThumbnail
import com.privomex.pie2.components.RatingState.StaticRating
import com.privomex.pie2.components.IconSize
import completedorder.BottomAreaWithRating
import completedorder.LegacyBottomAreaButtons
import app.theme3.JetThemeValues

/**
 * Handles a tap on the whole card. The item's own click action always runs first. Selection is
 * reported to the caller only for orders whose type is not TAKEAWAY, so a takeaway card never
 * reaches onSelected.
 */
private fun onOrderSelected(
        orderItem: OrderItem,
        context: Context,
        position: Int,
        onSelected: (orderId: String, orderStatus: OrderStatus) -> Unit
) {
    val isTakeawayOrder = orderItem.orderType == OrderItem.OrderType.TAKEAWAY
    orderItem.onOrderClickAction.invoke(context, position)
    if (!isTakeawayOrder) {
        onSelected.invoke(orderItem.orderId, orderItem.orderStatus)
    }
}

/**
 * No-op callback with the onOrderSelected signature, used by the preview so that taps there do
 * nothing.
 */
private fun ignoreOrderSelection(
        _unused1_: String,
        _unused2_: OrderStatus,
) {}

/**
 * No-op callback with the onReviewClicked signature, used by the preview.
 */
private fun ignoreReviewClick(_unused1_: String) {}

@Composable
private fun CompletedOrderBottomArea(
        completedOrder: OrderItem.CompletedOrder,
        position: Int,
        onReviewClicked: (orderId: String) -> Unit
) {
    // The when is exhaustive over the two RatingDisplayStyle cases, so every completed order gets
    // exactly one of the two bottom areas.
    when (completedOrder.ratingDisplayStyle) {
        is RatingDisplayStyle.Legacy -> {
            LegacyBottomAreaButtons(completedOrder, position, onReviewClicked)
        }
        is RatingDisplayStyle.Prominent -> {
            BottomAreaWithRating(completedOrder, position, onReviewClicked)
        }
    }
}

/**
 * Passes the rating first and the count second to String.format, so the label's format specifiers
 * must expect a float followed by an integer in that order.
 */
private fun formatRatingLabel(
        ratingLabel: String,
        rating: Float,
        numberOfRatings: Int
) = ratingLabel.format(rating, numberOfRatings)

/**
 * Draws the small star rating under the basket row. It draws only for a CompletedOrder with
 * non-null reviewInfo and the Legacy style; live orders, unrated orders and the Prominent style
 * draw nothing here.
 */
@Composable
private fun LegacyRatingIndicator(basketItem: OrderItem) {
    if ((basketItem as? OrderItem.CompletedOrder)?.reviewInfo != null) {
        when (basketItem.ratingDisplayStyle) {
            is RatingDisplayStyle.Legacy ->
                Row(verticalAlignment = Alignment.Top) {
                    // The label is read once in composable scope and captured by the
                    // stateDescription lambda, which then formats it with each rating and count.
                    val ratingLabel = stringResource(StringResources.restaurant_rating)
                    PieRating(
                            accessibleSlider =
                                    AccessibleSlider(
                                            stateDescription = { rating, numberOfRatings ->
                                                formatRatingLabel(ratingLabel, rating, numberOfRatings)
                                            }
                                    ),
                            iconSize = IconSize.ExtraSmall,
                            ratingState = StaticRating(basketItem.reviewInfo!!.score),
                            modifier = Modifier.testTag("rating_info"),
                    )
                    Text(
                            text = stringResource(StringResources.user_rating_label),
                            modifier = Modifier.padding(start = JetThemeValues.spacings.xxSmall),
                            color = JetThemeValues.colors.textPrimary,
                            style = TextStyle(),
                    )
                }
            is RatingDisplayStyle.Prominent ->
                // noop, catered by [BottomAreaWithRating]
                null
        }
    }
}

/**
 * Chooses the bottom area by subtype: completed orders delegate to the rating-style bottom areas,
 * and live orders get a full-width "view order" button.
 */
@Composable
private fun OrderHistoryItemButton(
        orderItem: OrderItem,
        position: Int,
        onOrderSelected: (orderId: String, orderStatus: OrderStatus) -> Unit,
        onReviewClicked: (orderId: String) -> Unit
) {
    val context = LocalContext.current
    when (orderItem) {
        is OrderItem.CompletedOrder ->
            CompletedOrderBottomArea(orderItem, position, onReviewClicked)
        is OrderItem.LiveOrder -> {
            // The test tag includes the position, so each live-order button in a list can be found
            // separately, for example live_order_button_2 for the third card.
            PieButton(
                    label = stringResource(OrdersStrings.orders_button_view_order),
                    onClick = {
                        onLiveOrderButtonClick(orderItem, context, position, onOrderSelected)
                    },
                    variant = ButtonVariant2.Primary,
                    modifier =
                            Modifier.fillMaxWidth()
                                    .padding(
                                            top = JetThemeValues.spacings.xSmall,
                                            bottom = JetThemeValues.spacings.medium,
                                    )
                                    .testTag("live_order_button_$position"),
                    size = ComponentSize2.SmallExpressive,
            )
        }
    }
}

/**
 * Handles the live-order button. Unlike the card tap, there is no takeaway check, so selection is
 * always reported after the click action runs. orderItem must be a LiveOrder; the only caller
 * passes it from the LiveOrder branch.
 */
private fun onLiveOrderButtonClick(
        orderItem: OrderItem,
        context: Context,
        position: Int,
        onSelected: (orderId: String, orderStatus: OrderStatus) -> Unit
) {
    orderItem.onOrderClickAction.invoke(context, position)
    val orderStatus = (orderItem as OrderItem.LiveOrder).orderStatus
    val orderId = orderItem.orderId
    onSelected.invoke(orderId, orderStatus)
}

/**
 * Shows the status and timestamp on one line, with an underlined "view order" label below it.
 */
@Composable
private fun OrderHistoryItemCompleteOrderStatus(status: OrderItem.DisplayStatus, timestamp: String) {
    // When stringArgs is null the plain resource string is used; otherwise the resource is
    // formatted with those arguments.
    val statusText = status.stringArgs?.let { stringResource(status.resId, it) } ?:
            stringResource(status.resId)

    Column(
            verticalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.medium),
            horizontalAlignment = Alignment.Start
    ) {
        OrderHistoryItemInfoRow(
                text1 = statusText,
                text2 = timestamp,
                testTag = "completed_order_status"
        )
        // This text has no click handler of its own, so a tap on it is handled by the card's
        // onClick.
        Text(
                modifier = Modifier.testTag("complete_order_view_order"),
                text = stringResource(OrdersStrings.orders_button_view_order),
                color = JetThemeValues.colors.textPrimary,
                style =
                        JetThemeValues.typography.labelLarge.merge(TextStyle(textDecoration = TextDecoration.Underline))
        )
    }
}

/**
 * Renders one card per item from OrderListPreviewProvider at position 0, unselected, with no-op
 * callbacks.
 */
@Composable
private fun OrderHistoryItemContentPreview(
        @PreviewParameter(OrderListPreviewProvider::class) orderItem: OrderItem
) {
    JetBridgeTheme(true) {
        OrderHistoryItemContent(
                orderItem,
                0,
                ::ignoreOrderSelection,
                ::ignoreReviewClick,
                false
        )
    }
}

/**
 * Public entry point for one list row. position feeds the test tags and the click action, and
 * isSelected only changes the outline.
 */
@Composable
fun OrderHistoryItemContent(
        orderItem: OrderItem,
        position: Int,
        onOrderSelected: (orderId: String, orderStatus: OrderStatus) -> Unit,
        onReviewClicked: (orderId: String) -> Unit,
        isSelected: Boolean = false
) {
    val context = LocalContext.current
    // A selected card gets a 2 dp outline in the highlight colour. An unselected card uses width 0
    // in the surface colour, so no outline shows.
    val outlineColor =
            if (isSelected) JetThemeValues.colors.highlight else JetThemeValues.colors.surface
    val outlineWidth = if (isSelected) 2.dp else 0.dp
    // Padding is applied before border in the modifier chain, so the outline is drawn inside the
    // outer spacing rather than at the screen edges.
    PieCard(
            modifier =
                    Modifier.fillMaxWidth()
                            .testTag("order_history_item_$position")
                            .padding(
                                    start = JetThemeValues.spacings.small,
                                    top = JetThemeValues.spacings.small,
                                    end = JetThemeValues.spacings.small
                            )
                            .border(
                                    outlineWidth,
                                    outlineColor,
                                    shape = JetThemeValues.shapes.medium
                            ),
            onClick = { onOrderSelected(orderItem, context, position, onOrderSelected) },
            contentPadding =
                    PaddingValues(
                            start = JetThemeValues.spacings.small,
                            top = JetThemeValues.spacings.small,
                            end = JetThemeValues.spacings.small,
                            bottom = JetThemeValues.spacings.xSmall
                    )
    ) {
        Column(
                verticalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.medium),
                horizontalAlignment = Alignment.Start
        ) {
            Row(verticalAlignment = Alignment.Top) {
                // Places the image on the left and the info column on the right, separated by a
                // small spacer. The bottom area sits below both and spans the full width.
                OrderHistoryItemImage(orderItem.restaurantLogo, orderItem.foodImage)
                Spacer(modifier = Modifier.width(JetThemeValues.spacings.small))
                OrderHistoryItemInfo(orderItem)
            }
            // Receives both callbacks unchanged. Only completed orders can use onReviewClicked.
            OrderHistoryItemButton(orderItem, position, onOrderSelected, onReviewClicked)
        }
    }
}

/**
 * Draws a fixed 106 by 80 dp rounded box. The food photo is cropped to fill it, and the restaurant
 * logo is drawn as a 24 dp thumbnail in the top-start corner.
 */
@Composable
private fun OrderHistoryItemImage(logoUrl: String?, orderImageUrl: String?) {
    Box(
            modifier =
                    Modifier.width(106.dp)
                            .height(80.dp)
                            .clip(shape = JetThemeValues.shapes.medium),
            contentAlignment = Alignment.TopStart
    ) {
        // Size.ORIGINAL loads the image at its full source resolution instead of the laid-out
        // size. The orange placeholder is shown both while loading and when the load fails.
        AsyncImage(
                model =
                        ImageRequest.Builder(LocalContext.current)
                                .data(orderImageUrl)
                                .size(Size.ORIGINAL)
                                .build(),
                contentDescription = null,
                placeholder =
                        painterResource(ImageResources.cuisine_filter_placeholder_orange),
                error =
                        painterResource(ImageResources.cuisine_filter_placeholder_orange),
                contentScale = ContentScale.Crop,
        )
        // The default logo drawable is converted to a Coil image so it can act as both placeholder
        // and error image for the logo. If the drawable cannot be loaded this is null, and no
        // fallback image is given.
        val defaultIcon =
                ContextCompat.getDrawable(LocalContext.current, Drawables.default_logo)?.asImage()
        PieThumbnail(
                null,
                painter =
                        rememberAsyncImagePainter(
                                model =
                                        ImageRequest.Builder(LocalContext.current)
                                                .data(logoUrl)
                                                .placeholder(defaultIcon)
                                                .error(defaultIcon)
                                                .size(Size.ORIGINAL)
                                                .build()
                        ),
                width = 24.dp,
                modifier = Modifier.padding(JetThemeValues.spacings.xSmall)
        )
    }
}

@Composable
private fun OrderHistoryItemInfo(orderItem: OrderItem) {
    Column(
            verticalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.medium),
            horizontalAlignment = Alignment.Start
    ) {
        Text(
                text = orderItem.restaurantName,
                modifier = Modifier.testTag("order_history_restaurant_name"),
                color = JetThemeValues.colors.textPrimary,
                style = JetThemeValues.typography.titleMedium
        )
        // Takeaway orders show only the restaurant name. Other orders also get the status, basket
        // and rating content.
        when (orderItem.orderType) {
            OrderItem.OrderType.TAKEAWAY -> null
            OrderItem.OrderType.JUST_EAT -> OrderInformationContent(orderItem)
        }
    }
}

/**
 * A small filled square in the divider colour, used as the dot between the two texts of an info
 * row.
 */
@Composable
private fun OrderHistoryItemInfoDivider(modifier: Modifier = Modifier) {
    Box(
            modifier =
                    modifier.size(JetThemeValues.spacings.medium)
                            .clip(JetThemeValues.shapes.small)
                            .background(JetThemeValues.colors.divider)
    )
}

@Composable
private fun OrderHistoryItemInfoRow(text1: String, text2: String, testTag: String) {
    FlowRow(modifier = Modifier.testTag(testTag)) {
        // FlowRow mirrors its children in right-to-left layouts, so text1 comes first in reading
        // order in both directions.
        Text(
                text = text1,
                color = JetThemeValues.colors.textPrimary,
                style = JetThemeValues.typography.bodySmall
        )

        // Equal spacers on both sides keep the dot centred between the texts. Because this is a
        // FlowRow, the second text wraps to a new line when the row is too narrow.
        Spacer(modifier = Modifier.width(JetThemeValues.spacings.xSmall))

        OrderHistoryItemInfoDivider(Modifier.align(Alignment.CenterVertically))
        Spacer(modifier = Modifier.width(JetThemeValues.spacings.xSmall))

        Text(
                text = text2,
                color = JetThemeValues.colors.textPrimary,
                style = JetThemeValues.typography.bodySmall
        )
    }
}

/**
 * Unlike the completed layout, this puts the timestamp and status on separate lines, with the
 * status below in the accent colour.
 */
@Composable
private fun OrderHistoryItemLiveOrderStatus(status: OrderItem.DisplayStatus, timestamp: String) {
    // The status text is resolved the same way as for completed orders: plain when stringArgs is
    // null, formatted otherwise.
    val statusText = status.stringArgs?.let { stringResource(status.resId, it) } ?:
            stringResource(status.resId)

    Column(
            verticalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.medium),
            horizontalAlignment = Alignment.Start
    ) {
        Text(
                modifier = Modifier.testTag("live_order_timestamp"),
                text = timestamp,
                color = JetThemeValues.colors.textPrimary,
                style = JetThemeValues.typography.bodySmall
        )

        Text(
                modifier = Modifier.testTag("live_order_status"),
                text = statusText,
                color = JetThemeValues.colors.accent,
                style = JetThemeValues.typography.labelSmall
        )
    }
}

@Composable
private fun OrderInformationContent(orderItem: OrderItem) {
    // Stacks the status block, the basket row and the optional legacy rating, with medium spacing
    // between them.
    Column(
            verticalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.medium),
            horizontalAlignment = Alignment.Start
    ) {
        // This when is exhaustive over the two order subtypes, so exactly one status layout is
        // drawn.
        when (orderItem) {
            is OrderItem.CompletedOrder ->
                OrderHistoryItemCompleteOrderStatus(
                        orderItem.orderDisplayStatus,
                        orderItem.orderTimestamp
                )
            is OrderItem.LiveOrder ->
                OrderHistoryItemLiveOrderStatus(
                        orderItem.orderDisplayStatus,
                        orderItem.orderTimestamp
                )
        }
        // itemsCount is passed twice: once to pick the plural form and once as the format argument.
        // With 3, the "other" form is chosen and formatted with 3.
        OrderHistoryItemInfoRow(
                text1 =
                        pluralStringResource(
                                OrdersLabelStrings.orders_label_num_items,
                                orderItem.basketInfo.itemsCount,
                                orderItem.basketInfo.itemsCount
                        ),
                text2 = orderItem.basketInfo.orderTotal,
                testTag = "basket_info"
        )
        // Draws nothing unless the item is a rated completed order using the Legacy style.
        LegacyRatingIndicator(orderItem)
    }
}
