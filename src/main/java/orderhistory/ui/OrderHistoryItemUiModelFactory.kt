/*
 * Builds the order-history list entry for one Order, picking either a live-order or a
 * completed-order model. make reads restaurant, basket, payment and time fields from the order and
 * asks the injected mappers and use cases for status text, resolved location, button visibility
 * and review state. It also attaches click lambdas that log analytics events and then either
 * navigate or call the caller's onReorder callback. make is a suspend function, so it must run in
 * a coroutine, and each call reconfigures the shared dateFormatter before formatting.
 */
package orderhistory.ui

import android.content.Context
import app.basket5.BasketInfo2 as BasketInfo
import app.basket5.Order
import app.basket5.RestaurantImages
import app.basket5.ReviewInfo
import app.data.RelativeDateFormatter
import app.datetime2.DateParser
import app.features3.OrdersOrderHistoryFoodRatingFlag
import app.prileno.buttons.OrderItem
import app.order.codes.OrderStatus
import app.reorder3.ReorderReviewMapper
import app.reorder3.ReviewStateMapper
import com.renvalio.orders.ui.orderhistory.OrderHistoryNavigator
import currency.CurrencyFormatter
import java.util.UUID
import order.model.ResolvedLocation
import order.tracking.OrderStatusChecker
import orderevents.OrderHistoryEventTracker
import orderevents.ReorderEventTracker
import orderhistory.tracking.OrderHistoryTracker
import orderstatus.OrderStatusMapper
import orders.map.GetResolvedLocationUseCase
import orders.map.OrderCtaDestinationUseCase
import orders.map.RatingDisplayStyleUseCase
import orders.map.ReorderVisibilityUseCase
import orders.map.ReviewButtonVisibilityUseCase
import kotlin.math.roundToInt

/**
 * Keeps no state of its own apart from the injected collaborators; the one it changes during a
 * call is dateFormatter, through applyTimeZone.
 */
class OrderHistoryItemUiModelFactory(
    private val getResolvedLocationUseCase: GetResolvedLocationUseCase,
    private val orderAgainNavigationUseCase: OrderCtaDestinationUseCase,
    private val orderAgainVisibilityUseCase: ReorderVisibilityUseCase,
    private val orderHistoryShowReviewUseCase: ReviewButtonVisibilityUseCase,
    private val legacyCompletedOrderButtonsDisplayConfigMapper: ReorderReviewMapper,
    private val completedOrderReviewAreaMapper: ReviewStateMapper,
    private val moneyFormatter: CurrencyFormatter,
    private val orderStatusUtils: OrderStatusChecker,
    private val dateFormatter: RelativeDateFormatter,
    private val orderHistoryItemStatusProvider: OrderStatusMapper,
    private val navigator: OrderHistoryNavigator,
    private val orderHistoryEventLogger: OrderHistoryTracker,
    private val orderHistoryEventTracker: OrderHistoryEventTracker,
    private val reorderEventTracker: ReorderEventTracker,
    private val ratingDisplayStyleUseCase: RatingDisplayStyleUseCase,
    private val orderHistoryOnlyFoodRatingFeature: OrdersOrderHistoryFoodRatingFlag
) {

    /**
     * applyTimeZone returns nothing and works only by changing the formatter, so it must run
     * before formatDateInZone. The order's createdAt is parsed and shown in the restaurant's time
     * zone, not the device's.
     */
    private fun formatTimestamp(timeZone: String, timestamp: String): String {
        dateFormatter.applyTimeZone(timeZone)
        return dateFormatter.formatDateInZone(DateParser.parse(timestamp), timeZone)
    }

    /**
     * The returned lambda takes a Context and the item's list index. Every click logs the item and
     * a view-order click, but only takeaway orders open order tracking, so for other orders a
     * click only logs.
     */
    private fun createReviewClickHandler(order: Order, resolvedLocation: ResolvedLocation) =
        { navController: Context, index: Int ->
            orderHistoryEventTracker.trackOrderItem(order, index)
            orderHistoryEventLogger.trackViewOrderClick()
            if (order.isTakeawayOrder) {
                navigator.openOrderTracking(navController, order, resolvedLocation)
            }
        }

    /**
     * Both trackers log before the destination is chosen, so a reorder click is recorded whichever
     * branch runs. GO_TO_MENU opens order tracking with the resolved location; GO_TO_REORDER hands
     * the order back to the caller's onReorder callback.
     */
    private fun createReorderClickHandler(
        order: Order,
        onReorder: (Order) -> Unit,
        resolvedLocation: ResolvedLocation
    ) = { navController: Context, index: Int ->
        reorderEventTracker.trackReorder(order)
        orderHistoryEventLogger.trackReorderClick(index, order)
        when (orderAgainNavigationUseCase.destinationFor(order)) {
            OrderCtaDestinationUseCase.CtaDestination.GO_TO_MENU -> navigator.openOrderTracking(
                navController,
                order,
                resolvedLocation
            )

            OrderCtaDestinationUseCase.CtaDestination.GO_TO_REORDER -> onReorder(order)
        }
    }

    /**
     * The banner uri wins; the fallback is used when images is null, the banner is null or its uri
     * is null. For example, a banner with a null uri and a fallback with a uri gives the fallback
     * uri. If both are missing the result is null.
     */
    private fun getRestaurantImageUrl(restaurantImages: RestaurantImages?): String? {
        return restaurantImages?.restaurantBanner?.uri
            ?: restaurantImages?.restaurantBannerFallback?.uri
    }

    // Takeaway orders with a blank id, and orders with id "0", get a generated id instead.
    private fun isPlaceholderOrder(order: Order): Boolean {
        return (order.isTakeawayOrder && order.id.isBlank()) || order.id == "0"
    }

    private fun createPriceSummary(
        basketInfo: BasketInfo,
        orderTotal: Double
    ): OrderItem.BasketInfo {
        // itemsCount is the number of entries in basketInfo.items.
        return OrderItem.BasketInfo(
            itemsCount = basketInfo.items.size,
            orderTotal = moneyFormatter.format(orderTotal)
        )
    }

    /**
     * Returns null for unreviewed orders and when the chosen score is missing. With the flag on,
     * the quality score replaces the average, so a review with a quality score of 4.5 and an
     * average of 4.0 shows 4.5. maximumScore is rounded to the nearest whole number.
     */
    fun mapReviewInfo(
        reviewInfo: ReviewInfo,
        isOnlyFoodRatingEnabled: Boolean
    ): OrderItem.CompletedOrder.ReviewInfo? {
        if (!reviewInfo.isReviewed) return null
        val score =
            if (isOnlyFoodRatingEnabled) reviewInfo.scores?.quality else reviewInfo.averageScore
        return score?.let {
            OrderItem.CompletedOrder.ReviewInfo(
                score = it,
                maximumScore = reviewInfo.maximumScore.roundToInt()
            )
        }
    }

    suspend fun make(order: Order, onReorder: (Order) -> Unit): OrderItem {
        // A placeholder order gets a new random UUID on every make call, so its id differs each
        // time the list is rebuilt. The live-order branch passes order.id directly and uses
        // orderId nowhere.
        val orderId = if (isPlaceholderOrder(order)) UUID.randomUUID().toString() else order.id
        val orderStatus = order.statusInfo.status
        val restaurantName = order.restaurantInfo.name
        val restaurantLogo = order.restaurantInfo.images?.thumbnail?.uri
        val foodImage = getRestaurantImageUrl(order.restaurantInfo.images)
        val priceSummary: OrderItem.BasketInfo = createPriceSummary(
            basketInfo = order.basketInfo,
            orderTotal = order.paymentInfo.totals.totalToPay
        )
        val timestamp: String = formatTimestamp(
            order.restaurantInfo.timeZone,
            order.information.createdAt
        )
        val statusInfo = orderHistoryItemStatusProvider.orderStatusFor(order)
        val orderType =
            if (order.isTakeawayOrder) OrderItem.OrderType.TAKEAWAY else OrderItem.OrderType.JUST_EAT
        val resolvedLocation = getResolvedLocationUseCase.getResolvedLocation(order)
        // Takeaway orders are never live. A non-takeaway order is live while unfinished, and also
        // when its status is ASSUMED_COMPLETED. For example, a non-takeaway ASSUMED_COMPLETED
        // order gives LiveOrder, while an unfinished takeaway order gives CompletedOrder.
        val showLiveOrder =
            (!orderStatusUtils.isFinished(orderStatus) || orderStatus == OrderStatus.ASSUMED_COMPLETED) && !order.isTakeawayOrder
        return if (showLiveOrder) {
            OrderItem.LiveOrder(
                orderId = order.id,
                orderStatus = orderStatus,
                orderType = orderType,
                restaurantName = restaurantName,
                restaurantLogo = restaurantLogo,
                foodImage = foodImage,
                basketInfo = priceSummary,
                orderDisplayStatus = statusInfo,
                onOrderClickAction = createReviewClickHandler(order, resolvedLocation),
                orderTimestamp = timestamp
            )
        } else {
            // Rating style, button visibility, the feature flag and the review mapping are queried
            // only on the completed-order branch; live orders never consult them.
            val ratingDisplayStyle = ratingDisplayStyleUseCase()
            val showReorderButton = orderAgainVisibilityUseCase.isReorderable(order)
            val showReviewButton = orderHistoryShowReviewUseCase.isReviewButtonVisible(order.reviewInfo)
            val buttonsDisplayConfig =
                legacyCompletedOrderButtonsDisplayConfigMapper.mapReorderReview(
                    showReorderButton,
                    showReviewButton
                )
            // The flag is read on each make call, so a change takes effect on the next item that
            // is built.
            val orderHistoryProductRatingEnabled: Boolean =
                orderHistoryOnlyFoodRatingFeature.isFeatureEnabledSafe()
            val reviewInfo: OrderItem.CompletedOrder.ReviewInfo? = mapReviewInfo(
                reviewInfo = order.reviewInfo,
                isOnlyFoodRatingEnabled = orderHistoryProductRatingEnabled
            )
            // The review area combines the review button's visibility with the mapped review info,
            // which is null for unreviewed orders or a missing score.
            val reviewAreaState =
                completedOrderReviewAreaMapper.resolveReviewState(showReviewButton, reviewInfo)
            // legacyButtonsConfig and bottomArea both derive from the same showReorderButton, so
            // the reorder control is consistent whichever layout reads it.
            OrderItem.CompletedOrder(
                orderId = orderId,
                orderStatus = orderStatus,
                orderType = orderType,
                restaurantName = restaurantName,
                restaurantLogo = restaurantLogo,
                foodImage = foodImage,
                basketInfo = priceSummary,
                orderDisplayStatus = statusInfo,
                onOrderClickAction = createReviewClickHandler(order, resolvedLocation),
                reorderAction = createReorderClickHandler(
                    order,
                    onReorder,
                    resolvedLocation
                ),
                legacyButtonsConfig = buttonsDisplayConfig,
                bottomArea = OrderItem.CompletedOrder.BottomArea(
                    reviewAreaState,
                    showReorderButton
                ),
                orderTimestamp = timestamp,
                reviewInfo = reviewInfo,
                ratingDisplayStyle = ratingDisplayStyle
            )
        }
    }
}
