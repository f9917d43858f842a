/*
 * Turns an order into a DisplayStatus made of string resource ids: a title, an optional subtitle,
 * an optional collection note and an optional subtitle argument. getOrderStatusView first formats
 * the preorder notification time. If the order has no status history, no upcoming statuses and is
 * in progress, it returns a fixed thanks/order-received view. Otherwise it builds each part on its
 * own. Title and subtitle are each chosen three ways, with a separate when over OrderStatus per
 * case: restaurant delivery, grocery delivery, and orders not for delivery. The subtitle helpers
 * for pooled routes, the courier being nearby and driver assignment consult feature flags and
 * PooledOrderStatusTypeUseCase.
 */
package app.orders.usecase

import androidx.annotation.StringRes
import app.basket5.AlcoholCategory
import app.basket5.DisplayStatus
import app.basket5.EstimatedCompletion
import app.basket5.Order
import app.basket5.Route
import app.data.TimestampFormatter
import app.branding2.BrandStringProvider
import app.datetime2.DateParser
import app.order.codes.CancellationReason
import app.order.codes.NextOrderPrompt
import app.order.codes.OrderStatus
import app.garrevik.DeliveryCodeFeature
import app.garrevik.DriverAssignedFeature
import app.orders.resources.OrdersStringResourceIds
import order.tracking.OrderStatusChecker
import com.renvalio.experiment.fullstack.DenmarkAgeVerificationFeature

/**
 * The three feature objects only switch between subtitle variants. They cover the delivery code,
 * driver-assigned support per delivery model, and age verification.
 */
class OrderStatusTextMapper(
    private val pooledOrderStatusTypeUseCase: PooledOrderStatusTypeUseCase,
    private val dateTimeResolver: TimestampFormatter,
    private val statusUtils: OrderStatusChecker,
    private val variantStringPicker: BrandStringProvider,
    private val deliveryCodeFeature: DeliveryCodeFeature,
    private val driverAssignedSupportedDeliveryModelsFeature: DriverAssignedFeature,
    private val checkoutDenmarkAgeVerificationFeature: DenmarkAgeVerificationFeature,
) {
    /**
     * route is used only to pick pooled subtitles for DRIVER_AT_RESTAURANT and ON_ITS_WAY
     * deliveries. isForHelp only swaps the average-delivery-time subtitle for its without-ETA
     * variant.
     */
    fun getOrderStatusView(
        order: Order,
        route: Route? = null,
        isForHelp: Boolean = false,
    ): DisplayStatus {
        val status = order.statusInfo.status
        val nextOpensAt = order.statusInfo.expectPreorderNotificationAt
        // The formatted time is non-null only for PRE_ORDER_PENDING with a non-empty timestamp. It
        // is the subtitle argument for that status, and it also decides whether the preorder
        // subtitle is shown at all.
        val formattedNextOpensAt = if (status == OrderStatus.PRE_ORDER_PENDING &&
            !nextOpensAt.isNullOrEmpty()
        ) {
            val date = DateParser.parse(nextOpensAt)
            // The parsed instant is rendered in the restaurant's time zone, not the device's.
            dateTimeResolver.formatTime(date, order.restaurantInfo.timeZone)
        } else {
            null
        }
        // Decided from the order's delivery model; it only affects the DRIVER_ASSIGNED subtitle.
        val showDriverAssigned =
            driverAssignedSupportedDeliveryModelsFeature.supportsDeliveryModel(order.information.deliveryModel)
        // Elvis fallback: the empty-order view wins whenever it applies. The per-part builders run
        // only when getEmptyOrderView returns null.
        return getEmptyOrderView(order) ?: DisplayStatus(
            getTitle(status, order),
            getSubtitle(
                status,
                order,
                formattedNextOpensAt,
                route,
                isForHelp,
                showDriverAssigned,
            ),
            getCollectionNote(status, order.restaurantInfo.isGrocery),
            getSubtitleArgument(status, order, formattedNextOpensAt),
        )
    }

    /**
     * Applies only when both history and upcoming are empty and statusUtils says the status is in
     * progress. The result is built with just a title and subtitle, so no collection note or
     * subtitle argument comes from this class.
     */
    private fun getEmptyOrderView(order: Order): DisplayStatus? {
        val status = order.statusInfo.status
        if (order.statusInfo.history.isEmpty() &&
            order.statusInfo.upcoming.isEmpty() &&
            statusUtils.isInProgress(status)
        ) {
            return DisplayStatus(
                OrdersStringResourceIds.orders_status_title_thanks_for_order,
                OrdersStringResourceIds.orders_status_subtitle_order_received,
            )
        }
        return null
    }

    /**
     * Returns a string resource id or null for no subtitle. The delivery and grocery flags choose
     * between three status tables that map the same status differently.
     */
    private fun getSubtitle(
        status: OrderStatus,
        order: Order,
        nextOpensAt: String?,
        route: Route?,
        isForHelp: Boolean,
        showDriverAssigned: Boolean,
    ): Int? {
        // The raw reason is converted once here. It is used by both the cancellation subtitles and
        // the ASSIGNING_DRIVER delay check.
        val statusReason = CancellationReason.fromValue(order.statusInfo.statusReason)
        val isAsap = order.information.isAsap
        val isDelivery = order.information.isForDelivery
        val isGrocery = order.restaurantInfo.isGrocery
        val isPooled = order.statusInfo.isPooled
        // True if any basket item carries the ALCOHOL restriction. An empty basket gives false.
        val containsAgeRestrictedItems =
            order.basketInfo.items.any { it.restrictions.contains(AlcoholCategory.ALCOHOL) }
        val deliveryCode = order.information.deliveryCode
        val estimatedCompletionInMinutes = order.statusInfo.estimatedCompletionInMinutes
        // Orders not for delivery fall to getStatusSubtitle. For PRE_ORDER_PENDING, that result is
        // dropped when no notification time was formatted. For example, a collection preorder with
        // an empty expectPreorderNotificationAt gets a null subtitle.
        return when {
            isDelivery && !isGrocery -> getRestaurantSubtitle(
                status,
                containsAgeRestrictedItems,
                isAsap,
                isForHelp,
                isPooled,
                showDriverAssigned,
                statusReason,
                nextOpensAt,
                estimatedCompletionInMinutes,
                route,
                deliveryCode,
            )

            isDelivery && isGrocery -> getGrocerySubtitle(
                status,
                containsAgeRestrictedItems,
                isAsap,
                isForHelp,
                isPooled,
                showDriverAssigned,
                statusReason,
                nextOpensAt,
                estimatedCompletionInMinutes,
                route,
                deliveryCode,
            )

            else -> getStatusSubtitle(
                status,
                isGrocery,
                statusReason,
            ).takeIf { status != OrderStatus.PRE_ORDER_PENDING || nextOpensAt != null }
        }
    }

    /**
     * Subtitle table for orders not for delivery. Every courier-related status gives null.
     * ACCEPTED, DUE_DATE_CHANGED and UNKNOWN show order received for restaurants but null for
     * grocery stores.
     */
    private fun getStatusSubtitle(
        status: OrderStatus,
        isGrocery: Boolean,
        statusReason: CancellationReason,
    ): Int? = when (status) {
        OrderStatus.AWAITING_PAYMENT,
        OrderStatus.PROCESSING,
        -> OrdersStringResourceIds.orders_status_subtitle_order_received
        // Unlike the delivery tables, this branch does not check the notification time itself. The
        // caller's takeIf does that.
        OrderStatus.PRE_ORDER_PENDING -> if (isGrocery) {
            OrdersStringResourceIds.orders_status_subtitle_store_will_confirm_order_soon
        } else {
            OrdersStringResourceIds.orders_status_subtitle_restaurant_will_confirm_order_soon
        }
        OrderStatus.ACCEPTED,
        OrderStatus.DUE_DATE_CHANGED,
        OrderStatus.UNKNOWN,
        -> {
            if (!isGrocery) {
                OrdersStringResourceIds.orders_status_subtitle_order_received
            } else {
                null
            }
        }
        OrderStatus.ASSIGNING_DRIVER,
        OrderStatus.DRIVER_ASSIGNED,
        OrderStatus.DRIVER_AT_RESTAURANT,
        OrderStatus.ON_ITS_WAY,
        OrderStatus.DRIVER_AT_CUSTOMER,
        OrderStatus.ASSUMED_COMPLETED,
        OrderStatus.ORDER_READY,
        OrderStatus.COMPLETED,
        OrderStatus.DELIVERED,
        -> null
        // Uses collection-time wording. The two delivery tables use delivery-time wording for the
        // same status.
        OrderStatus.DUE_DATE_DELAYED -> {
            OrdersStringResourceIds.orders_status_subtitle_collection_time_changed
        }
        // Cancellation reasons are mapped the same way in all three tables.
        OrderStatus.CANCELED,
        OrderStatus.DECLINED,
        -> getCancelledSubtitle(statusReason)
    }

    /**
     * Subtitle table for restaurant (non-grocery) delivery orders. It returns null for
     * ready/completed statuses and whenever a helper decides there is nothing to add.
     */
    private fun getRestaurantSubtitle(
        status: OrderStatus,
        containsAgeRestrictedItems: Boolean,
        isAsap: Boolean,
        isForHelp: Boolean,
        isPooled: Boolean,
        showDriverAssigned: Boolean,
        statusReason: CancellationReason,
        nextOpensAt: String?,
        estimatedCompletionInMinutes: EstimatedCompletion?,
        route: Route?,
        deliveryCode: String?,
    ): Int? = when (status) {
        // Shows an average delivery time only for ASAP orders with an ETA range. Otherwise it
        // shows order received.
        OrderStatus.AWAITING_PAYMENT,
        OrderStatus.PROCESSING,
        -> {
            getAverageDeliveryTimeSubtitle(isAsap, isForHelp, estimatedCompletionInMinutes)
        }
        // Without a formatted notification time there is no preorder subtitle.
        OrderStatus.PRE_ORDER_PENDING -> if (nextOpensAt != null) {
            OrdersStringResourceIds.orders_status_subtitle_restaurant_will_confirm_order_soon
        } else {
            null
        }
        OrderStatus.ACCEPTED,
        OrderStatus.DUE_DATE_CHANGED,
        OrderStatus.UNKNOWN,
        -> OrdersStringResourceIds.orders_status_subtitle_order_received
        // Passing isGrocery = false means a non-delayed assignment shows order received instead of
        // null.
        OrderStatus.ASSIGNING_DRIVER -> {
            getDriverAssignedSubtitle(isGrocery = false, statusReason)
        }
        OrderStatus.DUE_DATE_DELAYED -> {
            OrdersStringResourceIds.orders_status_subtitle_delivery_time_changed
        }
        OrderStatus.DRIVER_ASSIGNED -> {
            // showDriverAssigned comes from the order's delivery model. Unsupported models get no
            // subtitle for this status.
            if (showDriverAssigned) {
                OrdersStringResourceIds.orders_status_subtitle_courier_to_restaurant
            } else {
                null
            }
        }
        OrderStatus.DRIVER_AT_RESTAURANT,
        OrderStatus.ON_ITS_WAY,
        -> {
            // Both statuses go through the pooled-route prompt. Only DRIVER_AT_RESTAURANT has a
            // non-pooled fallback.
            getPooledSubtitle(isGrocery = false, isPooled, route, deliveryCode, status)
        }
        // The wording depends on the delivery code and age-restricted items, with each gated by
        // its feature flag.
        OrderStatus.DRIVER_AT_CUSTOMER -> getCourierNearbySubtitle(
            deliveryCode,
            containsAgeRestrictedItems,
        )
        OrderStatus.ASSUMED_COMPLETED,
        OrderStatus.ORDER_READY,
        OrderStatus.COMPLETED,
        OrderStatus.DELIVERED,
        -> null
        OrderStatus.CANCELED,
        OrderStatus.DECLINED,
        -> getCancelledSubtitle(statusReason)
    }

    /**
     * Grocery delivery table. It mirrors the restaurant one but uses store wording. ACCEPTED,
     * DUE_DATE_CHANGED and UNKNOWN show nothing, and a non-delayed ASSIGNING_DRIVER also gives
     * null.
     */
    @StringRes
    private fun getGrocerySubtitle(
        status: OrderStatus,
        containsAgeRestrictedItems: Boolean,
        isAsap: Boolean,
        isForHelp: Boolean,
        isPooled: Boolean,
        showDriverAssigned: Boolean,
        statusReason: CancellationReason,
        nextOpensAt: String?,
        estimatedCompletionInMinutes: EstimatedCompletion?,
        route: Route?,
        deliveryCode: String?,
    ): Int? = when (status) {
        OrderStatus.AWAITING_PAYMENT,
        OrderStatus.PROCESSING,
        -> {
            getAverageDeliveryTimeSubtitle(isAsap, isForHelp, estimatedCompletionInMinutes)
        }
        OrderStatus.PRE_ORDER_PENDING -> if (nextOpensAt != null) {
            OrdersStringResourceIds.orders_status_subtitle_store_will_confirm_order_soon
        } else {
            null
        }
        OrderStatus.ACCEPTED,
        OrderStatus.DUE_DATE_CHANGED,
        OrderStatus.UNKNOWN,
        -> null
        OrderStatus.ASSIGNING_DRIVER -> {
            // isGrocery = true makes the helper return null unless the reason is
            // DRIVER_ASSIGNMENT_DELAYED.
            getDriverAssignedSubtitle(isGrocery = true, statusReason)
        }
        OrderStatus.DUE_DATE_DELAYED -> {
            OrdersStringResourceIds.orders_status_subtitle_delivery_time_changed
        }
        OrderStatus.DRIVER_ASSIGNED -> {
            if (showDriverAssigned) {
                OrdersStringResourceIds.orders_status_subtitle_courier_to_store
            } else {
                null
            }
        }
        OrderStatus.DRIVER_AT_RESTAURANT,
        OrderStatus.ON_ITS_WAY,
        -> {
            getPooledSubtitle(isGrocery = true, isPooled, route, deliveryCode, status)
        }
        OrderStatus.DRIVER_AT_CUSTOMER -> getCourierNearbySubtitle(
            deliveryCode,
            containsAgeRestrictedItems,
        )
        OrderStatus.ASSUMED_COMPLETED,
        OrderStatus.ORDER_READY,
        OrderStatus.COMPLETED,
        OrderStatus.DELIVERED,
        -> null
        OrderStatus.CANCELED,
        OrderStatus.DECLINED,
        -> getCancelledSubtitle(statusReason)
    }

    /**
     * Uses the same three-way split as getSubtitle, so a status's title and subtitle always come
     * from the same kind of table.
     */
    private fun getTitle(
        status: OrderStatus,
        order: Order,
    ): Int {
        val isDelivery = order.information.isForDelivery
        val isGrocery = order.restaurantInfo.isGrocery
        return when {
            isDelivery && !isGrocery -> getRestaurantTitle(status)
            // Grocery deliveries use getDeliveryTitle. Restaurant deliveries have their own title
            // table.
            isDelivery && isGrocery -> getDeliveryTitle(status)
            else -> getCollectionTitle(status)
        }
    }

    /**
     * Restaurant delivery titles. Everything up to driver assignment says thanks for the order.
     * DRIVER_ASSIGNED and DRIVER_AT_RESTAURANT say preparing, and for example ON_ITS_WAY says
     * delivering.
     */
    private fun getRestaurantTitle(status: OrderStatus) = when (status) {
        OrderStatus.AWAITING_PAYMENT,
        OrderStatus.PRE_ORDER_PENDING,
        OrderStatus.PROCESSING,
        OrderStatus.ACCEPTED,
        OrderStatus.ASSIGNING_DRIVER,
        OrderStatus.DUE_DATE_CHANGED,
        OrderStatus.DUE_DATE_DELAYED,
        OrderStatus.UNKNOWN,
        -> OrdersStringResourceIds.orders_status_title_thanks_for_order
        OrderStatus.DRIVER_ASSIGNED,
        OrderStatus.DRIVER_AT_RESTAURANT,
        -> OrdersStringResourceIds.orders_status_title_preparing_order
        OrderStatus.ON_ITS_WAY,
        OrderStatus.DRIVER_AT_CUSTOMER,
        -> OrdersStringResourceIds.orders_status_title_delivering
        OrderStatus.ASSUMED_COMPLETED,
        OrderStatus.ORDER_READY,
        -> OrdersStringResourceIds.orders_status_title_enjoy_your_food
        OrderStatus.COMPLETED,
        OrderStatus.DELIVERED,
        -> OrdersStringResourceIds.orders_status_title_delivered
        OrderStatus.CANCELED,
        OrderStatus.DECLINED,
        -> OrdersStringResourceIds.orders_status_title_cancelled
    }

    @StringRes
    private fun getDeliveryTitle(status: OrderStatus) = when (status) {
        OrderStatus.AWAITING_PAYMENT,
        OrderStatus.PRE_ORDER_PENDING,
        OrderStatus.PROCESSING,
        OrderStatus.UNKNOWN,
        -> OrdersStringResourceIds.orders_status_title_thanks_for_order
        OrderStatus.ACCEPTED,
        OrderStatus.ASSIGNING_DRIVER,
        OrderStatus.DUE_DATE_CHANGED,
        OrderStatus.DUE_DATE_DELAYED,
        OrderStatus.DRIVER_ASSIGNED,
        OrderStatus.DRIVER_AT_RESTAURANT,
        -> OrdersStringResourceIds.orders_status_title_preparing_order
        OrderStatus.ON_ITS_WAY,
        OrderStatus.DRIVER_AT_CUSTOMER,
        -> OrdersStringResourceIds.orders_status_title_delivering
        OrderStatus.ASSUMED_COMPLETED,
        OrderStatus.ORDER_READY,
        -> OrdersStringResourceIds.orders_status_title_thanks_for_choosing_brand
        OrderStatus.COMPLETED,
        OrderStatus.DELIVERED,
        -> OrdersStringResourceIds.orders_status_title_delivered
        OrderStatus.CANCELED,
        OrderStatus.DECLINED,
        -> OrdersStringResourceIds.orders_status_title_cancelled
    }

    /**
     * Collection titles ignore courier progress. Every status before ready, including the driver
     * statuses, says thanks for the order.
     */
    private fun getCollectionTitle(status: OrderStatus): Int = when (status) {
        OrderStatus.AWAITING_PAYMENT,
        OrderStatus.PRE_ORDER_PENDING,
        OrderStatus.PROCESSING,
        OrderStatus.ACCEPTED,
        OrderStatus.ASSIGNING_DRIVER,
        OrderStatus.DUE_DATE_CHANGED,
        OrderStatus.DUE_DATE_DELAYED,
        OrderStatus.UNKNOWN,
        OrderStatus.DRIVER_ASSIGNED,
        OrderStatus.DRIVER_AT_RESTAURANT,
        OrderStatus.ON_ITS_WAY,
        OrderStatus.DRIVER_AT_CUSTOMER,
        -> OrdersStringResourceIds.orders_status_title_thanks_for_order
        OrderStatus.ASSUMED_COMPLETED,
        OrderStatus.ORDER_READY,
        -> OrdersStringResourceIds.orders_status_title_ready_for_collection
        OrderStatus.COMPLETED,
        OrderStatus.DELIVERED,
        -> OrdersStringResourceIds.orders_status_title_order_collected
        OrderStatus.CANCELED,
        OrderStatus.DECLINED,
        -> OrdersStringResourceIds.orders_status_title_cancelled
    }

    /**
     * The brand name is returned only for grocery orders in ASSUMED_COMPLETED, whether for
     * delivery or collection. Every other case gives null.
     */
    private fun getCollectionNote(status: OrderStatus, isGrocery: Boolean): String? =
        if (status == OrderStatus.ASSUMED_COMPLETED && isGrocery) {
            variantStringPicker.brandName
        } else {
            null
        }

    @StringRes
    private fun getPooledSubtitle(
        isGrocery: Boolean,
        isPooled: Boolean,
        route: Route?,
        deliveryCode: String?,
        status: OrderStatus,
    ): Int? {
        // For example, a pooled order whose route has two events gives ANOTHER_ORDER. A route with
        // one event and a delivery code, with the feature on, gives the almost-there code
        // subtitle.
        val nextOrder = pooledOrderStatusTypeUseCase.getPooledOrderStatusType(
            isPooled,
            route,
            deliveryCode,
        )
        return when (nextOrder) {
            NextOrderPrompt.ANOTHER_ORDER -> OrdersStringResourceIds.orders_status_subtitle_pooled_order_another_order
            NextOrderPrompt.YOUR_ORDER_NEXT -> OrdersStringResourceIds.orders_status_subtitle_pooled_order_you_are_next
            NextOrderPrompt.YOUR_ORDER_NEXT_CODE -> OrdersStringResourceIds.orders_status_subtitle_courier_almost_there_delivery_code
            NextOrderPrompt.DISABLED -> {
                if (status == OrderStatus.DRIVER_AT_RESTAURANT) {
                    return getCourierAtStoreSubtitle(isGrocery)
                } else {
                    null
                }
            }
        }
    }

    @StringRes
    private fun getDriverAssignedSubtitle(
        isGrocery: Boolean,
        statusReason: CancellationReason,
    ): Int? {
        if (statusReason == CancellationReason.DRIVER_ASSIGNMENT_DELAYED) {
            return OrdersStringResourceIds.orders_status_subtitle_delivery_time_changed
        }
        if (!isGrocery) {
            return OrdersStringResourceIds.orders_status_subtitle_order_received
        }
        return null
    }

    @StringRes
    private fun getAverageDeliveryTimeSubtitle(
        isAsap: Boolean,
        isForHelp: Boolean,
        estimatedCompletionInMinutes: EstimatedCompletion?,
    ): Int = if (estimatedCompletionInMinutes != null && isAsap) {
        if (isForHelp) {
            OrdersStringResourceIds.orders_status_subtitle_average_delivery_time_without_eta
        } else {
            OrdersStringResourceIds.orders_status_subtitle_average_delivery_time
        }
    } else {
        OrdersStringResourceIds.orders_status_subtitle_order_received
    }

    @StringRes
    private fun getCourierAtStoreSubtitle(isGrocery: Boolean): Int = if (isGrocery) {
        OrdersStringResourceIds.orders_status_subtitle_courier_at_store
    } else {
        OrdersStringResourceIds.orders_status_subtitle_courier_at_restaurant
    }

    @StringRes
    private fun getCourierNearbySubtitle(
        deliveryCode: String?,
        containsAgeRestrictedItems: Boolean,
    ): Int {
        // Restricted items count only while the age verification feature is enabled. Likewise, a
        // delivery code counts only while its feature is enabled.
        val ageVerificationRequired =
            containsAgeRestrictedItems && checkoutDenmarkAgeVerificationFeature.isFeatureEnabled()
        val deliveryCodeRequired = deliveryCode != null && deliveryCodeFeature.isFeatureEnabled()
        return when {
            ageVerificationRequired && deliveryCodeRequired -> {
                OrdersStringResourceIds.orders_status_subtitle_courier_nearby_age_restricted_with_code
            }

            ageVerificationRequired -> {
                OrdersStringResourceIds.orders_status_subtitle_courier_nearby_age_restricted_without_code
            }

            deliveryCodeRequired -> {
                OrdersStringResourceIds.orders_status_subtitle_courier_nearby_delivery_code
            }

            else -> {
                OrdersStringResourceIds.orders_status_subtitle_courier_nearby
            }
        }
    }

    @StringRes
    private fun getCancelledSubtitle(statusReason: CancellationReason): Int = when (statusReason) {
        CancellationReason.CUSTOMER_ABSENT -> OrdersStringResourceIds.orders_status_subtitle_cancelled_customer_absent
        CancellationReason.CUSTOMER_CANCELED,
        CancellationReason.CUSTOMER_DECLINED,
        -> OrdersStringResourceIds.orders_status_subtitle_cancelled_customer_cancelled
        CancellationReason.CUSTOMER_UNREACHABLE -> OrdersStringResourceIds.orders_status_subtitle_cancelled_customer_unreachable
        CancellationReason.DRIVER_UNAVAILABLE -> OrdersStringResourceIds.orders_status_subtitle_cancelled_courier_unavailable
        CancellationReason.RESTAURANT_BUSY -> OrdersStringResourceIds.orders_status_subtitle_cancelled_restaurant_busy
        CancellationReason.RESTAURANT_CANCELED,
        CancellationReason.RESTAURANT_DECLINED,
        -> OrdersStringResourceIds.orders_status_subtitle_cancelled_restaurant_cancelled
        CancellationReason.RESTAURANT_REJECTED,
        CancellationReason.SYSTEM_CANCELED,
        -> OrdersStringResourceIds.orders_status_subtitle_cancelled_system_cancelled
        else -> OrdersStringResourceIds.orders_status_subtitle_cancelled
    }

    /**
     * The argument is chosen by status alone, independent of delivery or grocery. It fills the
     * placeholder in whichever subtitle was picked, or is null.
     */
    private fun getSubtitleArgument(
        status: OrderStatus,
        order: Order,
        nextOpensAt: String?,
    ): String? {
        val statusReason = CancellationReason.fromValue(order.statusInfo.statusReason)
        val restaurantName = order.restaurantInfo.name
        val estimatedCompletionInMinutes = order.statusInfo.estimatedCompletionInMinutes
        return when (status) {
            OrderStatus.AWAITING_PAYMENT,
            OrderStatus.PROCESSING,
            -> estimatedCompletionInMinutes?.let { "${it.from} - ${it.to}" }
            // This is the formatted notification time from getOrderStatusView, null unless the
            // order is PRE_ORDER_PENDING with a timestamp.
            OrderStatus.PRE_ORDER_PENDING -> nextOpensAt
            OrderStatus.CANCELED,
            OrderStatus.DECLINED,
            -> getCancellationDetail(statusReason, restaurantName)
            else -> null
        }
    }

    /**
     * The restaurant name is supplied only for the four reasons whose cancellation text names it.
     * It may itself be null.
     */
    private fun getCancellationDetail(
        statusReason: CancellationReason,
        restaurantName: String?,
    ) = when (statusReason) {
        CancellationReason.CUSTOMER_UNREACHABLE,
        CancellationReason.RESTAURANT_BUSY,
        CancellationReason.RESTAURANT_REJECTED,
        CancellationReason.SYSTEM_CANCELED,
        -> restaurantName
        else -> null
    }
}
