package app.preview.orders

import android.content.Context
import app.prileno.buttons.OrderButtonsState
import app.prileno.buttons.OrderItem
import app.order.codes.OrderStatus
import app.orders.resources.OrdersStringResourceIds
import random.Random2

/**
 * Completed-order fixtures for previews. The first four use the Standard rating style. The last
 * five use Prominent: four repeat the Standard cases one for one, and deliveredRatedOther has no
 * Standard counterpart. A change to one case usually belongs in its pair too.
 */
object SampleOrders {
    /**
     * Each id is drawn once, when SampleOrders is first used. It holds for the process but differs
     * between runs, so no preview should rely on its value. Price is a preformatted display
     * string, not a number. Rating stays null here, while checkedBadge offers a review button and
     * the delivery marker.
     */
    val deliveredRenvaLio = OrderItem.CompletedOrder(
        id = Random2.next().toString(),
        status = OrderStatus.DELIVERED,
        orderType = OrderItem.OrderType.JUST_EAT,
        restaurantName = "Burger King",
        info = "",
        logoUrl = "",
        basket = OrderItem.BasketInfo2(
            itemsCount = 5,
            price = "£38.50"
        ),
        label = OrderItem.DisplayStatus(
            labelResId = OrdersStringResourceIds.orders_order_status_delivered_list
        ),
        primaryAction = ::onDeliveredRenvaLioPrimary,
        secondaryAction = ::onDeliveredRenvaLioSecondary,
        dateLabel = "Today",
        reviewArea = OrderButtonsState.ReorderAndReview,
        bottomArea = checkedBadge,
        rating = null,
        ratingStyle = app.prileno.buttons.RatingDisplayStyle.Standard
    )

    /**
     * NoButtons pairs with plainBadge, which has an empty review area and showDelivery false.
     * dateLabel is a fixed literal, not computed from any date.
     */
    val cancelledToday = OrderItem.CompletedOrder(
        id = Random2.next().toString(),
        status = OrderStatus.CANCELED,
        orderType = OrderItem.OrderType.JUST_EAT,
        restaurantName = "Burger King",
        info = "",
        logoUrl = "",
        basket = OrderItem.BasketInfo2(
            itemsCount = 5,
            price = "£38.50"
        ),
        label = OrderItem.DisplayStatus(
            labelResId = OrdersStringResourceIds.orders_label_last_order_status_cancelled
        ),
        primaryAction = ::onCancelledTodayPrimary,
        secondaryAction = ::onCancelledTodaySecondary,
        dateLabel = "20/09/2022",
        reviewArea = OrderButtonsState.NoButtons,
        bottomArea = plainBadge,
        rating = null,
        ratingStyle = app.prileno.buttons.RatingDisplayStyle.Standard
    )

    /**
     * rating repeats the ReviewInfo held inside ratedBadge (3.4 stars from 5 reviews). Each holds
     * its own copy, so edit both together.
     */
    val deliveredRated = OrderItem.CompletedOrder(
        id = Random2.next().toString(),
        status = OrderStatus.DELIVERED,
        orderType = OrderItem.OrderType.JUST_EAT,
        restaurantName = "Burger King",
        info = "",
        logoUrl = "",
        basket = OrderItem.BasketInfo2(
            itemsCount = 5,
            price = "£38.50"
        ),
        label = OrderItem.DisplayStatus(
            labelResId = OrdersStringResourceIds.orders_order_status_delivered_list
        ),
        primaryAction = ::onDeliveredRatedPrimary,
        secondaryAction = ::onDeliveredRatedSecondary,
        dateLabel = "20/09/2022",
        reviewArea = OrderButtonsState.ReorderOnly,
        bottomArea = ratedBadge,
        rating = OrderItem.CompletedOrder.ReviewInfo(stars = 3.4f, reviewCount = 5),
        ratingStyle = app.prileno.buttons.RatingDisplayStyle.Standard
    )

    /**
     * Takeaway type with ReviewOnly buttons and renvaLioBadge, which has a review button and
     * showDelivery false.
     */
    val takeawayDelivered = OrderItem.CompletedOrder(
        id = Random2.next().toString(),
        status = OrderStatus.DELIVERED,
        orderType = OrderItem.OrderType.TAKEAWAY,
        restaurantName = "Burger King",
        info = "",
        logoUrl = "",
        basket = OrderItem.BasketInfo2(
            itemsCount = 5,
            price = "£38.50"
        ),
        label = OrderItem.DisplayStatus(
            labelResId = OrdersStringResourceIds.orders_order_status_delivered_list
        ),
        primaryAction = ::onTakeawayPrimary,
        secondaryAction = ::onTakeawaySecondary,
        dateLabel = "20/09/2022",
        reviewArea = OrderButtonsState.ReviewOnly,
        bottomArea = renvaLioBadge,
        rating = OrderItem.CompletedOrder.ReviewInfo(stars = 3.4f, reviewCount = 5),
        ratingStyle = app.prileno.buttons.RatingDisplayStyle.Standard
    )

    /**
     * Identical to deliveredRenvaLio apart from the Prominent rating style and its own handlers.
     */
    val deliveredCourierTime = OrderItem.CompletedOrder(
        id = Random2.next().toString(),
        status = OrderStatus.DELIVERED,
        orderType = OrderItem.OrderType.JUST_EAT,
        restaurantName = "Burger King",
        info = "",
        logoUrl = "",
        basket = OrderItem.BasketInfo2(
            itemsCount = 5,
            price = "£38.50"
        ),
        label = OrderItem.DisplayStatus(
            labelResId = OrdersStringResourceIds.orders_order_status_delivered_list
        ),
        primaryAction = ::onDeliveredCourierPrimary,
        secondaryAction = ::onDeliveredCourierSecondary,
        dateLabel = "Today",
        reviewArea = OrderButtonsState.ReorderAndReview,
        bottomArea = checkedBadge,
        rating = null,
        ratingStyle = app.prileno.buttons.RatingDisplayStyle.Prominent
    )

    /**
     * Identical to cancelledToday apart from the Prominent rating style and its own handlers.
     */
    val cancelledCourierTime = OrderItem.CompletedOrder(
        id = Random2.next().toString(),
        status = OrderStatus.CANCELED,
        orderType = OrderItem.OrderType.JUST_EAT,
        restaurantName = "Burger King",
        info = "",
        logoUrl = "",
        basket = OrderItem.BasketInfo2(
            itemsCount = 5,
            price = "£38.50"
        ),
        label = OrderItem.DisplayStatus(
            labelResId = OrdersStringResourceIds.orders_label_last_order_status_cancelled
        ),
        primaryAction = ::onCancelledCourierPrimary,
        secondaryAction = ::onCancelledCourierSecondary,
        dateLabel = "20/09/2022",
        reviewArea = OrderButtonsState.NoButtons,
        bottomArea = plainBadge,
        rating = null,
        ratingStyle = app.prileno.buttons.RatingDisplayStyle.Prominent
    )

    /**
     * Identical to deliveredRated apart from the Prominent rating style and its own handlers.
     */
    val deliveredRatedRenvaLio = OrderItem.CompletedOrder(
        id = Random2.next().toString(),
        status = OrderStatus.DELIVERED,
        orderType = OrderItem.OrderType.JUST_EAT,
        restaurantName = "Burger King",
        info = "",
        logoUrl = "",
        basket = OrderItem.BasketInfo2(
            itemsCount = 5,
            price = "£38.50"
        ),
        label = OrderItem.DisplayStatus(
            labelResId = OrdersStringResourceIds.orders_order_status_delivered_list
        ),
        primaryAction = ::onRatedRenvaLioPrimary,
        secondaryAction = ::onRatedRenvaLioSecondary,
        dateLabel = "20/09/2022",
        reviewArea = OrderButtonsState.ReorderOnly,
        bottomArea = ratedBadge,
        rating = OrderItem.CompletedOrder.ReviewInfo(stars = 3.4f, reviewCount = 5),
        ratingStyle = app.prileno.buttons.RatingDisplayStyle.Prominent
    )

    /**
     * Like deliveredRatedRenvaLio, but checkedRatedBadge also sets showDelivery to true.
     */
    val deliveredRatedOther = OrderItem.CompletedOrder(
        id = Random2.next().toString(),
        status = OrderStatus.DELIVERED,
        orderType = OrderItem.OrderType.JUST_EAT,
        restaurantName = "Burger King",
        info = "",
        logoUrl = "",
        basket = OrderItem.BasketInfo2(
            itemsCount = 5,
            price = "£38.50"
        ),
        label = OrderItem.DisplayStatus(
            labelResId = OrdersStringResourceIds.orders_order_status_delivered_list
        ),
        primaryAction = ::onRatedOtherPrimary,
        secondaryAction = ::onRatedOtherSecondary,
        dateLabel = "20/09/2022",
        reviewArea = OrderButtonsState.ReorderOnly,
        bottomArea = checkedRatedBadge,
        rating = OrderItem.CompletedOrder.ReviewInfo(stars = 3.4f, reviewCount = 5),
        ratingStyle = app.prileno.buttons.RatingDisplayStyle.Prominent
    )

    /**
     * Identical to takeawayDelivered apart from the Prominent rating style and its own handlers.
     */
    val takeawayRated = OrderItem.CompletedOrder(
        id = Random2.next().toString(),
        status = OrderStatus.DELIVERED,
        orderType = OrderItem.OrderType.TAKEAWAY,
        restaurantName = "Burger King",
        info = "",
        logoUrl = "",
        basket = OrderItem.BasketInfo2(
            itemsCount = 5,
            price = "£38.50"
        ),
        label = OrderItem.DisplayStatus(
            labelResId = OrdersStringResourceIds.orders_order_status_delivered_list
        ),
        primaryAction = ::onTakeawayRatedPrimary,
        secondaryAction = ::onTakeawayRatedSecondary,
        dateLabel = "20/09/2022",
        reviewArea = OrderButtonsState.ReviewOnly,
        bottomArea = renvaLioBadge,
        rating = OrderItem.CompletedOrder.ReviewInfo(stars = 3.4f, reviewCount = 5),
        ratingStyle = app.prileno.buttons.RatingDisplayStyle.Prominent
    )

    /**
     * Every handler fits the (Context, Int) action signature and does nothing, so pressing a
     * button in a preview has no effect.
     */
    private fun onCancelledTodayPrimary(context: Context, index: Int) { /* No action in preview */ }
    private fun onCancelledTodaySecondary(context: Context, index: Int) { /* No action in preview */ }
    private fun onCancelledCourierPrimary(context: Context, index: Int) { /* No action in preview */ }
    private fun onCancelledCourierSecondary(context: Context, index: Int) { /* No action in preview */ }
    private fun onDeliveredRenvaLioPrimary(context: Context, index: Int) { /* No action in preview */ }
    private fun onDeliveredRenvaLioSecondary(context: Context, index: Int) { /* No action in preview */ }
    private fun onDeliveredCourierPrimary(context: Context, index: Int) { /* No action in preview */ }
    private fun onDeliveredCourierSecondary(context: Context, index: Int) { /* No action in preview */ }
    private fun onRatedOtherPrimary(context: Context, index: Int) { /* No action in preview */ }
    private fun onRatedOtherSecondary(context: Context, index: Int) { /* No action in preview */ }
    private fun onDeliveredRatedPrimary(context: Context, index: Int) { /* No action in preview */ }
    private fun onDeliveredRatedSecondary(context: Context, index: Int) { /* No action in preview */ }
    private fun onRatedRenvaLioPrimary(context: Context, index: Int) { /* No action in preview */ }
    private fun onRatedRenvaLioSecondary(context: Context, index: Int) { /* No action in preview */ }
    private fun onTakeawayPrimary(context: Context, index: Int) { /* No action in preview */ }
    private fun onTakeawaySecondary(context: Context, index: Int) { /* No action in preview */ }
    private fun onTakeawayRatedPrimary(context: Context, index: Int) { /* No action in preview */ }
    private fun onTakeawayRatedSecondary(context: Context, index: Int) { /* No action in preview */ }
}
