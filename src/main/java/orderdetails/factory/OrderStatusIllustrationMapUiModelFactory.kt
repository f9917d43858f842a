/*
 * Chooses the illustration or map model for an order tracking card from the order's quick-collect
 * check, map visibility, delivery flag and status. make is the entry point and tests four cases in
 * order: a quick-collect static image, a hidden map on a non-delivery order, a visible map
 * resolved by status, and a hidden map on a delivery order. Both hidden-map cases start from a
 * Lottie animation and pass it to attemptShowingMap, which may replace it with the model from
 * WelvaVexUiModelFactory. The status case maps statuses through getIllustration, and
 * DUE_DATE_DELAYED re-enters make through makeWithProgressStep with an earlier status from the
 * history.
 */
package orderdetails.factory

import app.basket5.Order
import app.basket5.Route
import app.basket5.SubscriptionEvent
import app.flags.FeatureFlag
import app.order.codes.OrderStatus
import app.order.codes.OrderStatus.*
import app.order.model.OrderCardType
import app.order.model.OrderTrackingUiModel
import app.order.model.OrderTrackingUiModel.OrderStaticImageUiModel
import app.order.model.OrderTrackingUiModel.OrderStatusIllustrationUiModel
import com.renvalio.configuration.flags.feature.FeatureFlagResolver
import com.renvalio.experiment.fullstack.NewProgressStepperFeature
import driver.DriverLocation
import orders.map.IsQuickCollectStaticImageUseCase
import orders.map.MapVisibilityUseCase
import services.availability.MobileServicesChecker

/**
 * Keeps no mutable fields of its own; every decision is made from the arguments and the injected
 * checkers, flags and factories.
 */
internal class OrderStatusIllustrationMapUiModelFactory(
    private val mobileServicesChecker: MobileServicesChecker,
    private val mapVisibilityUseCase: MapVisibilityUseCase,
    private val isQuickCollectStaticImageUseCase: IsQuickCollectStaticImageUseCase,
    private val welvaVexUiModelFactory: WelvaVexUiModelFactory,
    private val featureFlagManager: FeatureFlagResolver,
    private val newProgressStepperFeature: NewProgressStepperFeature
) {

    /**
     * Route, driver and location arguments are not read here and only flow on to
     * WelvaVexUiModelFactory.make, including through the recursive path. Null comes only from the
     * status path, when getIllustration meets an unlisted status.
     */
    suspend fun make(
        updateType: OrderCardType,
        order: Order,
        route: Route?,
        hasRouteAvailable: Boolean?,
        minutesTillDueDate: Long,
        locationStatus: SubscriptionEvent?,
        driverLocation: DriverLocation?
    ): OrderTrackingUiModel? {
        val isGrocery = order.restaurantInfo.isGrocery
        val isHiddenMap = mapVisibilityUseCase.isMapHidden(order)

        // Checked first, so a quick-collect order gets the static image whatever its map
        // visibility or status.
        if (isQuickCollectStaticImageUseCase.invoke(order)) {
            // mapUri is read through a safe call, so a partner without metadata yields a static
            // image model holding null.
            return OrderStaticImageUiModel(order.restaurantInfo.capabilities.indoorPartner.metadata?.mapUri)
        } else if (isHiddenMap && !order.information.isForDelivery) {
            // The delivered animation, looping from its marker, is kept if no map model can be
            // made.
            return OrderStatusIllustrationUiModel(
                animation = "animation/order_delivered.lottie",
                animationMarker = "Start of looping animation"
            ).attemptShowingMap(
                updateType = updateType,
                order = order,
                route = route,
                hasRouteAvailable = hasRouteAvailable,
                minutesTillDueDate = minutesTillDueDate,
                locationStatus = locationStatus,
                driverLocation = driverLocation
            )
        } else if (!isHiddenMap) {
            // Reached whenever the map is not hidden, for delivery and non-delivery orders alike;
            // this branch never calls attemptShowingMap.
            val orderStatus = order.statusInfo.status
            // The lambda runs only for DUE_DATE_DELAYED, so the history lookup happens just for
            // that status.
            return getIllustration(orderStatus, isGrocery) {
                return@getIllustration makeWithProgressStep(
                    updateType = updateType,
                    order = order,
                    route = route,
                    hasRouteAvailable = hasRouteAvailable,
                    minutesTillDueDate = minutesTillDueDate,
                    locationStatus = locationStatus,
                    driverLocation = driverLocation
                )
            }
        } else {
            // The only case left is a hidden map on a delivery order, which starts from the
            // delivering animation with no marker.
            return OrderStatusIllustrationUiModel(
                animation = "animation/order_delivering.lottie"
            ).attemptShowingMap(
                updateType = updateType,
                order = order,
                route = route,
                hasRouteAvailable = hasRouteAvailable,
                minutesTillDueDate = minutesTillDueDate,
                locationStatus = locationStatus,
                driverLocation = driverLocation
            )
        }
    }

    private suspend fun getIllustration(
        orderStatus: OrderStatus,
        isGrocery: Boolean,
        ignoreDueDateDelayed: suspend () -> OrderTrackingUiModel?
    ): OrderTrackingUiModel? {
        // Statuses named in no branch give null, so a new OrderStatus value shows nothing until it
        // is added here.
        return when (orderStatus) {

            AWAITING_PAYMENT,
            PRE_ORDER_PENDING,
            PROCESSING -> {
                OrderStatusIllustrationUiModel(
                    animation = "animation/order_confirmed.lottie",
                    animationMarker = "Start of loop animation"
                )
            }

            // Grocery and food orders get different preparing animations once a driver is
            // involved.
            DRIVER_ASSIGNED,
            DRIVER_AT_RESTAURANT -> {
                if (isGrocery) {
                    OrderStatusIllustrationUiModel(
                        animation = "animation/order_preparing_grocery.lottie"
                    )
                } else {
                    OrderStatusIllustrationUiModel(
                        animation = "animation/order_preparing_food.lottie"
                    )
                }
            }

            // A non-grocery order here still shows the confirmed animation with its loop marker,
            // while a grocery order already shows the preparing animation.
            ASSIGNING_DRIVER,
            ACCEPTED,
            DUE_DATE_CHANGED -> {
                if (isGrocery) {
                    OrderStatusIllustrationUiModel(
                        animation = "animation/order_preparing_grocery.lottie"
                    )
                } else {
                    OrderStatusIllustrationUiModel(
                        animation = "animation/order_confirmed.lottie",
                        animationMarker = "Start of loop animation"
                    )
                }
            }

            ASSUMED_COMPLETED -> {
                // With the new progress stepper on, an assumed completion gets its own animation;
                // otherwise it looks the same as DELIVERED and COMPLETED.
                if (newProgressStepperFeature.isFeatureEnabledSafe()) {
                    OrderStatusIllustrationUiModel(
                        animation = "animation/order_assumed_completed.lottie"
                    )
                } else {
                    OrderStatusIllustrationUiModel(
                        animation = "animation/order_delivered.lottie",
                        animationMarker = "Start of looping animation"
                    )
                }
            }

            DELIVERED,
            COMPLETED -> {
                OrderStatusIllustrationUiModel(
                    animation = "animation/order_delivered.lottie",
                    animationMarker = "Start of looping animation"
                )
            }

            // isOrderCancelled is set only for these two statuses.
            DECLINED,
            CANCELED -> {
                OrderStatusIllustrationUiModel(
                    animation = "animation/order_cancelled.lottie",
                    isOrderCancelled = true
                )
            }

            DUE_DATE_DELAYED -> {
                ignoreDueDateDelayed()
            }

            else -> null
        }
    }

    /**
     * An extension on the fallback illustration, so each guard can return the receiver unchanged.
     * The map is tried only when Google services are available and the compose-map flag is on, and
     * a null from the map factory also falls back to the illustration.
     */
    private suspend fun OrderStatusIllustrationUiModel.attemptShowingMap(
        updateType: OrderCardType,
        order: Order,
        route: Route?,
        hasRouteAvailable: Boolean?,
        minutesTillDueDate: Long,
        locationStatus: SubscriptionEvent?,
        driverLocation: DriverLocation?
    ) = when {
        !mobileServicesChecker.isGoogleServicesAvailable -> this
        !featureFlagManager.isEnabled(FeatureFlag.ORDERS_COMPOSE_MAP_VISIBLE) -> this
        else -> welvaVexUiModelFactory.make(
            updateType = updateType,
            order = order,
            route = route,
            hasRouteAvailable = hasRouteAvailable,
            minutesTillDueDate = minutesTillDueDate,
            locationStatus = locationStatus,
            driverLocation = driverLocation,
        ) ?: this
    }

    // Runs make again with the order's status replaced by one taken from its status history.
    private suspend fun makeWithProgressStep(
        updateType: OrderCardType,
        order: Order,
        route: Route?,
        hasRouteAvailable: Boolean?,
        minutesTillDueDate: Long,
        locationStatus: SubscriptionEvent?,
        driverLocation: DriverLocation?
    ): OrderTrackingUiModel? {
        // dropLast(1).last() takes the entry before the final one: history [ACCEPTED,
        // DRIVER_ASSIGNED, DUE_DATE_DELAYED] gives DRIVER_ASSIGNED. With fewer than two entries
        // last() throws NoSuchElementException, so the history needs at least two entries.
        val lastOrderStatus = order.statusInfo.history.dropLast(1).last().status
        // Only the status is replaced; the history and all other fields are copied as they are,
        // and make runs all of its checks again on the copy.
        return make(
            updateType = updateType,
            order = order.copy(statusInfo = order.statusInfo.copy(status = lastOrderStatus)),
            route = route,
            hasRouteAvailable = hasRouteAvailable,
            minutesTillDueDate = minutesTillDueDate,
            locationStatus = locationStatus,
            driverLocation = driverLocation,
        )
    }
}
