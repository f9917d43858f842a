/*
 * Builds nine completed-order fixtures that vary in status, order type, legacy button state,
 * bottom-area badge, review info and rating style, while the restaurant name and basket are the
 * same in every one. Each fixture takes its bottomArea from the top-level badges in
 * OrderBadgePreviews. Each also binds its own pair of private no-op handlers, one for
 * onOrderClickAction and one for reorderAction. orderId is drawn from Random.nextInt when the
 * object is first initialized, so ids stay fixed within one process but change between runs.
 */
package app.preview.orders

import android.content.Context
import app.prileno.buttons.OrderButtonsState
import app.prileno.buttons.OrderItem
import app.order.codes.OrderStatus
import app.orders.resources.OrdersStringResourceIds
import kotlin.random.Random

/**
 * Completed-order fixtures for previews. The first four use the Legacy rating style. The last
 * five use Prominent: four repeat the Legacy cases one for one, and deliveredRatedOther has no
 * Legacy counterpart. A change to one case usually belongs in its pair too.
 */
object SampleOrders {
    /**
     * Legacy case with ReorderAndReview, paired with checkedBadge, which holds a review button and
     * sets showReorderButton true; so both the legacy state and the bottom area offer reorder and
     * review. reviewInfo is null, which matches a bottom area with no rating to show. Its
     * Prominent twin is deliveredCourierTime. Its timestamp reads Today, while most fixtures use a
     * fixed date string.
     */
    val deliveredRenvaLio = OrderItem.CompletedOrder(
        orderId = Random.nextInt().toString(),
        orderStatus = OrderStatus.DELIVERED,
        orderType = OrderItem.OrderType.JUST_EAT,
        restaurantName = "Burger King",
        foodImage = "",
        restaurantLogo = "",
        basketInfo = OrderItem.BasketInfo(
            itemsCount = 5,
            orderTotal = "£38.50"
        ),
        orderDisplayStatus = OrderItem.DisplayStatus(
            resId = OrdersStringResourceIds.orders_order_status_delivered_list
        ),
        onOrderClickAction = ::onDeliveredRenvaLioPrimary,
        reorderAction = ::onDeliveredRenvaLioSecondary,
        orderTimestamp = "Today",
        legacyButtonsConfig = OrderButtonsState.ReorderAndReview,
        bottomArea = checkedBadge,
        reviewInfo = null,
        ratingDisplayStyle = app.prileno.buttons.RatingDisplayStyle.Legacy
    )

    /**
     * NoButtons pairs with plainBadge, which has an empty review area and showReorderButton false.
     * dateLabel is a fixed literal, not computed from any date.
     */
    val cancelledToday = OrderItem.CompletedOrder(
        orderId = Random.nextInt().toString(),
        orderStatus = OrderStatus.CANCELED,
        orderType = OrderItem.OrderType.JUST_EAT,
        restaurantName = "Burger King",
        foodImage = "",
        restaurantLogo = "",
        basketInfo = OrderItem.BasketInfo(
            itemsCount = 5,
            orderTotal = "£38.50"
        ),
        orderDisplayStatus = OrderItem.DisplayStatus(
            resId = OrdersStringResourceIds.orders_label_last_order_status_cancelled
        ),
        onOrderClickAction = ::onCancelledTodayPrimary,
        reorderAction = ::onCancelledTodaySecondary,
        orderTimestamp = "20/09/2022",
        legacyButtonsConfig = OrderButtonsState.NoButtons,
        bottomArea = plainBadge,
        reviewInfo = null,
        ratingDisplayStyle = app.prileno.buttons.RatingDisplayStyle.Legacy
    )

    /**
     * Legacy case with a rating: ReorderOnly plus ratedBadge, whose ShowRating carries score 3.4
     * of maximum 5 with showReorderButton false. The same 3.4 of 5 is set again in reviewInfo, so
     * the rating lives in two places and both should change together. The legacy state names a
     * reorder button while the badge flag is false; the two fields are set independently of each
     * other.
     */
    val deliveredRated = OrderItem.CompletedOrder(
        orderId = Random.nextInt().toString(),
        orderStatus = OrderStatus.DELIVERED,
        orderType = OrderItem.OrderType.JUST_EAT,
        restaurantName = "Burger King",
        foodImage = "",
        restaurantLogo = "",
        basketInfo = OrderItem.BasketInfo(
            itemsCount = 5,
            orderTotal = "£38.50"
        ),
        orderDisplayStatus = OrderItem.DisplayStatus(
            resId = OrdersStringResourceIds.orders_order_status_delivered_list
        ),
        onOrderClickAction = ::onDeliveredRatedPrimary,
        reorderAction = ::onDeliveredRatedSecondary,
        orderTimestamp = "20/09/2022",
        legacyButtonsConfig = OrderButtonsState.ReorderOnly,
        bottomArea = ratedBadge,
        reviewInfo = OrderItem.CompletedOrder.ReviewInfo(score = 3.4f, maximumScore = 5),
        ratingDisplayStyle = app.prileno.buttons.RatingDisplayStyle.Legacy
    )

    /**
     * Takeaway type with ReviewOnly buttons and renvaLioBadge, which has a review button and
     * showReorderButton false.
     */
    val takeawayDelivered = OrderItem.CompletedOrder(
        orderId = Random.nextInt().toString(),
        orderStatus = OrderStatus.DELIVERED,
        orderType = OrderItem.OrderType.TAKEAWAY,
        restaurantName = "Burger King",
        foodImage = "",
        restaurantLogo = "",
        basketInfo = OrderItem.BasketInfo(
            itemsCount = 5,
            orderTotal = "£38.50"
        ),
        orderDisplayStatus = OrderItem.DisplayStatus(
            resId = OrdersStringResourceIds.orders_order_status_delivered_list
        ),
        onOrderClickAction = ::onTakeawayPrimary,
        reorderAction = ::onTakeawaySecondary,
        orderTimestamp = "20/09/2022",
        legacyButtonsConfig = OrderButtonsState.ReviewOnly,
        bottomArea = renvaLioBadge,
        reviewInfo = OrderItem.CompletedOrder.ReviewInfo(score = 3.4f, maximumScore = 5),
        ratingDisplayStyle = app.prileno.buttons.RatingDisplayStyle.Legacy
    )

    /**
     * Identical to deliveredRenvaLio apart from the Prominent rating style and its own handlers.
     */
    val deliveredCourierTime = OrderItem.CompletedOrder(
        orderId = Random.nextInt().toString(),
        orderStatus = OrderStatus.DELIVERED,
        orderType = OrderItem.OrderType.JUST_EAT,
        restaurantName = "Burger King",
        foodImage = "",
        restaurantLogo = "",
        basketInfo = OrderItem.BasketInfo(
            itemsCount = 5,
            orderTotal = "£38.50"
        ),
        orderDisplayStatus = OrderItem.DisplayStatus(
            resId = OrdersStringResourceIds.orders_order_status_delivered_list
        ),
        onOrderClickAction = ::onDeliveredCourierPrimary,
        reorderAction = ::onDeliveredCourierSecondary,
        orderTimestamp = "Today",
        legacyButtonsConfig = OrderButtonsState.ReorderAndReview,
        bottomArea = checkedBadge,
        reviewInfo = null,
        ratingDisplayStyle = app.prileno.buttons.RatingDisplayStyle.Prominent
    )

    /**
     * Prominent twin of cancelledToday: CANCELED status, the cancelled label resource instead of a
     * list status resource, NoButtons and plainBadge. So neither the legacy state nor the bottom
     * area offers reorder or review. reorderAction is still bound to a handler even though nothing
     * here shows a reorder button.
     */
    val cancelledCourierTime = OrderItem.CompletedOrder(
        orderId = Random.nextInt().toString(),
        orderStatus = OrderStatus.CANCELED,
        orderType = OrderItem.OrderType.JUST_EAT,
        restaurantName = "Burger King",
        foodImage = "",
        restaurantLogo = "",
        basketInfo = OrderItem.BasketInfo(
            itemsCount = 5,
            orderTotal = "£38.50"
        ),
        orderDisplayStatus = OrderItem.DisplayStatus(
            resId = OrdersStringResourceIds.orders_label_last_order_status_cancelled
        ),
        onOrderClickAction = ::onCancelledCourierPrimary,
        reorderAction = ::onCancelledCourierSecondary,
        orderTimestamp = "20/09/2022",
        legacyButtonsConfig = OrderButtonsState.NoButtons,
        bottomArea = plainBadge,
        reviewInfo = null,
        ratingDisplayStyle = app.prileno.buttons.RatingDisplayStyle.Prominent
    )

    /**
     * Prominent twin of deliveredRated, with the same ReorderOnly state, ratedBadge and reviewInfo
     * of 3.4 of 5. It differs only in rating style, handlers and the random id. Compare
     * deliveredRatedOther, which swaps in checkedRatedBadge.
     */
    val deliveredRatedRenvaLio = OrderItem.CompletedOrder(
        orderId = Random.nextInt().toString(),
        orderStatus = OrderStatus.DELIVERED,
        orderType = OrderItem.OrderType.JUST_EAT,
        restaurantName = "Burger King",
        foodImage = "",
        restaurantLogo = "",
        basketInfo = OrderItem.BasketInfo(
            itemsCount = 5,
            orderTotal = "£38.50"
        ),
        orderDisplayStatus = OrderItem.DisplayStatus(
            resId = OrdersStringResourceIds.orders_order_status_delivered_list
        ),
        onOrderClickAction = ::onRatedRenvaLioPrimary,
        reorderAction = ::onRatedRenvaLioSecondary,
        orderTimestamp = "20/09/2022",
        legacyButtonsConfig = OrderButtonsState.ReorderOnly,
        bottomArea = ratedBadge,
        reviewInfo = OrderItem.CompletedOrder.ReviewInfo(score = 3.4f, maximumScore = 5),
        ratingDisplayStyle = app.prileno.buttons.RatingDisplayStyle.Prominent
    )

    /**
     * Like deliveredRatedRenvaLio, but checkedRatedBadge also sets showReorderButton to true.
     */
    val deliveredRatedOther = OrderItem.CompletedOrder(
        orderId = Random.nextInt().toString(),
        orderStatus = OrderStatus.DELIVERED,
        orderType = OrderItem.OrderType.JUST_EAT,
        restaurantName = "Burger King",
        foodImage = "",
        restaurantLogo = "",
        basketInfo = OrderItem.BasketInfo(
            itemsCount = 5,
            orderTotal = "£38.50"
        ),
        orderDisplayStatus = OrderItem.DisplayStatus(
            resId = OrdersStringResourceIds.orders_order_status_delivered_list
        ),
        onOrderClickAction = ::onRatedOtherPrimary,
        reorderAction = ::onRatedOtherSecondary,
        orderTimestamp = "20/09/2022",
        legacyButtonsConfig = OrderButtonsState.ReorderOnly,
        bottomArea = checkedRatedBadge,
        reviewInfo = OrderItem.CompletedOrder.ReviewInfo(score = 3.4f, maximumScore = 5),
        ratingDisplayStyle = app.prileno.buttons.RatingDisplayStyle.Prominent
    )

    /**
     * Prominent twin of takeawayDelivered, and the only Prominent TAKEAWAY fixture. It uses
     * ReviewOnly with renvaLioBadge, a review button with no reorder flag, yet still carries a
     * reviewInfo of 3.4 of 5. So the fixture has a score while its bottom area shows a review
     * button rather than ShowRating.
     */
    val takeawayRated = OrderItem.CompletedOrder(
        orderId = Random.nextInt().toString(),
        orderStatus = OrderStatus.DELIVERED,
        orderType = OrderItem.OrderType.TAKEAWAY,
        restaurantName = "Burger King",
        foodImage = "",
        restaurantLogo = "",
        basketInfo = OrderItem.BasketInfo(
            itemsCount = 5,
            orderTotal = "£38.50"
        ),
        orderDisplayStatus = OrderItem.DisplayStatus(
            resId = OrdersStringResourceIds.orders_order_status_delivered_list
        ),
        onOrderClickAction = ::onTakeawayRatedPrimary,
        reorderAction = ::onTakeawayRatedSecondary,
        orderTimestamp = "20/09/2022",
        legacyButtonsConfig = OrderButtonsState.ReviewOnly,
        bottomArea = renvaLioBadge,
        reviewInfo = OrderItem.CompletedOrder.ReviewInfo(score = 3.4f, maximumScore = 5),
        ratingDisplayStyle = app.prileno.buttons.RatingDisplayStyle.Prominent
    )

    /**
     * Each fixture binds its own Primary handler as onOrderClickAction and its Secondary handler
     * as reorderAction. The (Context, Int) parameters must match those properties for the ::
     * references to compile. Every body ignores both arguments, so no tap in a preview has an
     * effect.
     */
    private fun onCancelledTodayPrimary(context: Context, index: Int) { /* No action in preview */ }
    private fun onCancelledTodaySecondary(context: Context, index: Int) { /* No action in preview */ }
    private fun onCancelledCourierPrimary(context: Context, index: Int) { /* No action in preview */ }
    private fun onCancelledCourierSecondary(context: Context, index: Int) { /* No action in preview */ }
    private fun onDeliveredRenvaLioPrimary(context: Context, index: Int) { /* No action in preview */ }
    private fun onDeliveredRenvaLioSecondary(context: Context, index: Int) { /* No action in preview */ }
    /**
     * The DeliveredCourier pair serves deliveredCourierTime, the Prominent twin of
     * deliveredRenvaLio.
     */
    private fun onDeliveredCourierPrimary(context: Context, index: Int) { /* No action in preview */ }
    private fun onDeliveredCourierSecondary(context: Context, index: Int) { /* No action in preview */ }
    /**
     * The RatedOther pair serves deliveredRatedOther, the one Prominent fixture with no Legacy
     * twin.
     */
    private fun onRatedOtherPrimary(context: Context, index: Int) { /* No action in preview */ }
    private fun onRatedOtherSecondary(context: Context, index: Int) { /* No action in preview */ }
    private fun onDeliveredRatedPrimary(context: Context, index: Int) { /* No action in preview */ }
    private fun onDeliveredRatedSecondary(context: Context, index: Int) { /* No action in preview */ }
    /**
     * The RatedRenvaLio pair serves deliveredRatedRenvaLio, not deliveredRenvaLio.
     */
    private fun onRatedRenvaLioPrimary(context: Context, index: Int) { /* No action in preview */ }
    private fun onRatedRenvaLioSecondary(context: Context, index: Int) { /* No action in preview */ }
    /**
     * The Takeaway pair serves takeawayDelivered, and the TakeawayRated pair below serves
     * takeawayRated.
     */
    private fun onTakeawayPrimary(context: Context, index: Int) { /* No action in preview */ }
    private fun onTakeawaySecondary(context: Context, index: Int) { /* No action in preview */ }
    private fun onTakeawayRatedPrimary(context: Context, index: Int) { /* No action in preview */ }
    private fun onTakeawayRatedSecondary(context: Context, index: Int) { /* No action in preview */ }
}
