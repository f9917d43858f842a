/*
 * Builds the map part of an order tracking screen for each order update, with restaurant and
 * driver markers, the delivery route, the driver's animation points, the recentre and feedback
 * buttons, and the map size. Callers use make, which works out whether the route is visible,
 * builds the markers, then updates the cached route. It keeps the cached route by trimming it with
 * RouteSegmentUseCase where it can, or fetches a new one from ObvaRixUseCase. Finally it works out
 * points between the previous state and the new one. The cached route, last driver marker, reuse
 * flag and log-once flag are plain fields that carry over from one make call to the next, so each
 * instance holds the state of one tracking map. Calls to make should not interleave.
 */
package orderdetails.factory

import android.content.Context
import app.analytics2.DriverTrackingTracker
import app.basket5.Order
import app.basket5.Route
import app.basket5.SubscriptionEvent
import app.countryorders.CountryOrdersConfig
import app.features3.OrdersMarketplaceMapGenericRouteFlag
import app.logging3.CrashLogger
import app.network.ConnectivityChecker
import app.order.model.OrderCardType
import app.order.model.OrderTrackingUiModel.WelvaVexUiModel
import app.order.model.OrderTrackingUiModel.WelvaVexUiModel.DeliveryRouteUiModel
import app.order.model.OrderTrackingUiModel.WelvaVexUiModel.DriverMarkerUiModel
import app.order.model.OrderTrackingUiModel.WelvaVexUiModel.FeedbackButtonUiModel
import app.order.model.OrderTrackingUiModel.WelvaVexUiModel.MapSize
import app.order.model.OrderTrackingUiModel.WelvaVexUiModel.RecenterButtonUiModel
import app.order.model.OrderTrackingUiModel.WelvaVexUiModel.RestaurantMarkerUiModel
import app.order.codes.OrderStatus
import app.order.ui.toLatLng
import app.order.ui.distanceMeters
import result.Result as Result2
import com.google.android.gms.maps.model.LatLng
import com.renvalio.experiment.fullstack.DroneDeliveryPartnerV2Feature
import com.renvalio.experiment.fullstack.NewProgressStepperFeature
import com.renvalio.experiment.fullstack.OrdersCourierMapPinIconOneAppFeature
import com.renvalio.experiment.fullstack.RobotDeliveryPartnerFeature
import com.renvalio.experiment.fullstack.TrackingFeedbackFeature
import com.renvalio.orders.ui.orderdetails.OrderDetailsNavigation
import driver.DriverLocation
import drawables.PieIconIds
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toPersistentList
import orders.map.LatLngValidator
import orders.map.ObvaRixUseCase
import orders.map.RouteProgressCalculator
import orders.map.RouteSegmentUseCase
import orders.map.RouteVisibilityUseCase
import orders.tracking.feedback.WelvaVexLogger

/**
 * The feature-flag collaborators decide the driver icon, the pulse animation, the feedback button
 * and the generic route. The other collaborators compute, reuse or fetch route geometry.
 */
class WelvaVexUiModelFactory internal constructor(
    private val getObvaRixUseCase: ObvaRixUseCase,
    private val interpolatedRoutePointsUseCase: RouteProgressCalculator,
    private val isValidCoordinateUseCase: LatLngValidator,
    private val routeVisibilityUseCase: RouteVisibilityUseCase,
    private val tryReusingRouteUseCase: RouteSegmentUseCase,
    private val countryOrdersConfig: CountryOrdersConfig,
    private val navigator: OrderDetailsNavigation,
    private val mapEventLogger: DriverTrackingTracker,
    private val crashLogger: CrashLogger,
    private val ordersLogger: WelvaVexLogger,
    private val connectivityChecker: ConnectivityChecker,
    private val droneDeliveryPartnerFeature: DroneDeliveryPartnerV2Feature,
    private val ordersCourierMapPinIconOneAppFeature: OrdersCourierMapPinIconOneAppFeature,
    private val ordersMarketplaceGenericRouteFeature: OrdersMarketplaceMapGenericRouteFlag,
    private val ordersNewProgressStepperFeature: NewProgressStepperFeature,
    private val orderTrackingFeedbackFeature: TrackingFeedbackFeature,
    private val robotDeliveryPartnerFeature: RobotDeliveryPartnerFeature
) {

    /**
     * Used in this file only to build the fixed markersOrder list in make.
     */
    enum class MapParticipant {
        CUSTOMER, RESTAURANT, DRIVER
    }

    /**
     * Never reset here, so trackDriverMapViewed fires at most once per factory instance.
     */
    private var routeShownLogged = false
    /**
     * make sets this to false on each call, and only a successful reuse in updateDeliveryRoute
     * sets it to true. It chooses the branch in buildRouteAnimationPoints and becomes
     * shouldAnimateIntermediateRoute.
     */
    private var routeReused: Boolean = false
    /**
     * Driver marker from the previous make call, so the new marker can be interpolated from where
     * the old one stood.
     */
    private var previousDriverMarker: DriverMarkerUiModel? = null
    /**
     * make sets this to the inverse of the current route visibility before it decides whether to
     * update the route.
     */
    private var isFirstUpdate = true
    /**
     * The route as it was after the last update. It survives between calls so it can be trimmed
     * instead of fetched again, and so non-trackable orders keep their first route.
     */
    private var routeUiModel: DeliveryRouteUiModel = DeliveryRouteUiModel()

    private fun logRouteShownOnce() {
        if (!routeShownLogged) {
            routeShownLogged = true
            mapEventLogger.trackDriverMapViewed()
        }
    }

    /**
     * Returns null so make can end with `?: return reportError(...)`. Logging the breadcrumb is
     * the only side effect.
     */
    private fun reportError(error: String): WelvaVexUiModel? {
        crashLogger.logBreadcrumb(content = error)
        return null
    }

    /**
     * The button is visible only when the feedback flag is on and the country config has a
     * non-empty map form id. A click opens the order details view through the navigator and then
     * logs the click.
     */
    private suspend fun makeReportMapIssueUiModel(order: Order): FeedbackButtonUiModel {
        val showUiElement = orderTrackingFeedbackFeature.isFeatureEnabledSafe()
                && !countryOrdersConfig.lorroviaTrackingMapFormId.isNullOrEmpty()
        val onClick: (Context) -> Unit = {
            navigator.trackOrderDetailsView(it, order)
            mapEventLogger.trackMapFeedbackClick()
        }
        return FeedbackButtonUiModel(
            isVisible = showUiElement,
            action = onClick
        )
    }

    /**
     * Returns null when the restaurant address has no location, which makes make give up and
     * return null.
     */
    private suspend fun makeRestaurantUiModel(
        order: Order,
        isRouteVisible: Boolean,
        isDriverLocationUnavailable: Boolean
    ): RestaurantMarkerUiModel? {
        val restaurantLocation = order.restaurantInfo.address.location?.let {
            LatLng(
                it.latitude,
                it.longitude
            )
        } ?: return null

        // A missing thumbnail does not stop the marker. A breadcrumb is logged, and the discarded
        // null result of reportError is replaced by an empty icon URL.
        val restaurantIconUrl = order.restaurantInfo.images?.thumbnail?.uri
            ?: run {
                reportError("RESTAURANT_THUMBNAIL_URI_MISSING")
                ""
            }

        return RestaurantMarkerUiModel(
            location = restaurantLocation,
            iconUrl = restaurantIconUrl,
            showPulseAnimation = shouldShowPulseAnimation(
                isForDelivery = order.information.isForDelivery,
                isRouteVisible = isRouteVisible,
                isDriverLocationUnavailable = isDriverLocationUnavailable,
                status = order.statusInfo.status
            ),
            showRingingAnimation = isCollectionNotFinished(
                isForDelivery = order.information.isForDelivery,
                status = order.statusInfo.status
            )
        )
    }

    /**
     * This is true only when every condition holds: the stepper flag is off, the order is for
     * delivery, the route is hidden, the driver location is missing and the status is not
     * ON_ITS_WAY. For example, a delivery order in ACCEPTED with no driver and a hidden route
     * pulses. The same order in ON_ITS_WAY does not.
     */
    private suspend fun shouldShowPulseAnimation(
        isForDelivery: Boolean,
        isRouteVisible: Boolean,
        isDriverLocationUnavailable: Boolean,
        status: OrderStatus
    ): Boolean {
        return !(ordersNewProgressStepperFeature.isFeatureEnabledSafe()
                || !isForDelivery
                || isRouteVisible
                || !isDriverLocationUnavailable
                || status == OrderStatus.ON_ITS_WAY)
    }

    /**
     * True only for collection orders, meaning not for delivery, whose status is ASSUMED_COMPLETED
     * or ORDER_READY.
     */
    private fun isCollectionNotFinished(isForDelivery: Boolean, status: OrderStatus): Boolean {
        val isCollectionReady = status in listOf(
            OrderStatus.ASSUMED_COMPLETED,
            OrderStatus.ORDER_READY
        )
        return !isForDelivery && isCollectionReady
    }

    /**
     * Returns nothing. It works only through routeUiModel and routeReused, which make and
     * buildRouteAnimationPoints read afterwards.
     */
    private suspend fun updateDeliveryRoute(
        updateType: OrderCardType,
        isTrackable: Boolean,
        restaurantLocation: LatLng,
        driverLocation: DriverLocation?,
        destination: LatLng?,
        waypoints: List<LatLng>
    ) {
        val driverLocationOrNull = driverLocation?.location
        val origin: LatLng
        val shouldProceed: Boolean

        // When a driver location is known, the route starts at the driver and is refreshed on
        // DRIVER_LOCATION or ORDER_ROUTE updates. Otherwise it starts at the restaurant. Trackable
        // orders then refresh only on ORDER_ROUTE, and other orders only while no route is cached,
        // so their first route is kept.
        if (driverLocationOrNull != null) {
            origin = driverLocationOrNull
            shouldProceed = updateType in listOf(
                OrderCardType.DRIVER_LOCATION,
                OrderCardType.ORDER_ROUTE
            )
        } else {
            origin = restaurantLocation
            shouldProceed = if (isTrackable) {
                updateType == OrderCardType.ORDER_ROUTE
            } else {
                !routeUiModel.hasContent()
            }
        }

        // Returning here leaves the cached route as it was. For example, a DRIVER_LOCATION_STATUS
        // update keeps drawing the previous route.
        if (!shouldProceed || destination == null) {
            return
        }

        // No route is drawn while hidden or when the origin is within 10 metres of the destination.
        if (isFirstUpdate || destination.distanceMeters(origin) <= 10f) {
            // Clears the cached route instead of keeping a stale one.
            routeUiModel = DeliveryRouteUiModel()
            return
        }

        // Attempt to reuse the existing route before fetching a new one.
        if (routeUiModel.hasContent() && driverLocation?.location != null) {
            val remainingRouteSteps = tryReusingRouteUseCase.reuseRoute(
                route = routeUiModel.steps,
                focusLocation = origin
            )
            routeReused = remainingRouteSteps != null

            if (remainingRouteSteps != null) {
                routeReused = true
                // Both steps and bounds come from the reuse result, replacing the old route
                // entirely.
                routeUiModel = DeliveryRouteUiModel(
                    isVisible = true,
                    steps = remainingRouteSteps.steps.toPersistentList(),
                    bounds = remainingRouteSteps.bounds.toPersistentList()
                )
                return // Reused successfully, no need to fetch.
            }
        }

        when (val deliveryRouteResult =
            getObvaRixUseCase.getRoute(origin, destination, waypoints)) {
            is Result2.Error -> {
                // A failed fetch clears the cached route, so no stale route is shown.
                routeUiModel = DeliveryRouteUiModel()
            }

            is Result2.Success -> {
                if (isFirstUpdate) {
                    return
                }

                // Origin and destination are added at the ends of the steps so the line reaches
                // both markers. They are also added to the bounds. For example, fetched steps [A,
                // B] become [origin, A, B, destination].
                routeUiModel = with(deliveryRouteResult.value) {
                    DeliveryRouteUiModel(
                        isVisible = true,
                        steps = (listOf(origin) + steps + listOf(destination)).toPersistentList(),
                        bounds = (bounds + listOf(origin, destination)).toPersistentList()
                    )
                }
            }
        }
    }

    /**
     * An unexpected disconnect leaves the marker active only if the device is still connected. A
     * timeout always makes it inactive. Null or other events keep it active. The connection-lost
     * events are logged only for DRIVER_LOCATION_STATUS updates. Connection restored is logged for
     * a DRIVER_LOCATION update flagged as a reconnection.
     */
    private fun shouldUpdateDriverLocation(
        updateType: OrderCardType,
        realtimeResult: SubscriptionEvent?,
        driverLocation: DriverLocation?,
    ): Boolean {
        return if (realtimeResult is SubscriptionEvent.OnUnexpectedDisconnect) {
            if (connectivityChecker.isConnected()) {
                true
            } else {
                if (updateType == OrderCardType.DRIVER_LOCATION_STATUS) {
                    mapEventLogger.trackUserConnectionLost()
                }
                false
            }
        } else if (realtimeResult is SubscriptionEvent.OnTimeout) {
            if (updateType == OrderCardType.DRIVER_LOCATION_STATUS) {
                mapEventLogger.trackDriverConnectionLost()
            }
            false
        } else if (updateType == OrderCardType.DRIVER_LOCATION && driverLocation?.isReconnection == true) {
            mapEventLogger.trackConnectionRestored()
            true
        } else {
            true
        }
    }

    /**
     * The first matching check wins, in the order robot, drone, then bike flag, with moped as the
     * default. The partner checks are keyed by the restaurant's seo name.
     */
    private suspend fun getDriverIcon(restaurantSeoName: String): Int {
        return when {
            robotDeliveryPartnerFeature.isRobotPartner(restaurantSeoName) -> PieIconIds.ic_pie_technology_robot
            droneDeliveryPartnerFeature.isToCourierEnabled(restaurantSeoName) -> PieIconIds.ic_pie_misc_drone
            ordersCourierMapPinIconOneAppFeature.isFeatureEnabledSafe() -> PieIconIds.ic_pie_travel_transport_bike
            else -> PieIconIds.ic_pie_travel_transport_moped
        }
    }

    private fun buildRoutePoints(route: Route?): ImmutableList<LatLng> {
        // A null route or null event list gives an empty waypoint list.
        val orderRouteEvents = route?.orderRouteEvents
            ?: return persistentListOf()

        // The last route event is left out of the waypoints.
        val routePoints = orderRouteEvents.mapIndexedNotNull { index, orderRoutePoint ->
            if (index == orderRouteEvents.size - 1) {
                null
            } else {
                orderRoutePoint.toLatLng()
            }
        }

        return routePoints.toPersistentList()
    }

    /**
     * Reads the routeUiModel and routeReused values that updateDeliveryRoute just set, so make
     * calls this after that update. It passes in the route and marker captured before it.
     */
    private fun buildRouteAnimationPoints(
        oldRoute: DeliveryRouteUiModel,
        oldDriverMarker: DriverMarkerUiModel?,
        newDriverMarker: DriverMarkerUiModel
    ): ImmutableList<LatLng> {
        val interpolationPoints = mutableListOf<LatLng>()
        val currentSteps = routeUiModel.steps

        // After a reuse, the old steps missing from the new route are the part the driver has just
        // covered. The last step of the current route is added unless it is already present, so
        // the path ends on the current route. Points match only on exactly equal latitude and
        // longitude.
        if (routeUiModel.hasContent() && routeReused) {
            val stepsToAnimate = oldRoute.steps.filterNot { oldPoint ->
                currentSteps.any { newPoint ->
                    oldPoint.latitude == newPoint.latitude && oldPoint.longitude == newPoint.longitude
                }
            }.let { filteredSteps ->
                if (currentSteps.isNotEmpty() && !filteredSteps.contains(currentSteps.last())) {
                    filteredSteps + currentSteps.last()
                } else {
                    filteredSteps
                }
            }

            // Samples at progress 0, 0.03, 0.06 and so on while below 1, which gives about 34
            // candidates. Points that pointAtProgress does not return, or that the validator
            // rejects, are dropped.
            var progress = 0f
            while (progress < 1f && stepsToAnimate.isNotEmpty()) {
                interpolatedRoutePointsUseCase.pointAtProgress(
                    route = stepsToAnimate,
                    progress = progress
                )?.let { point ->
                    if (isValidCoordinateUseCase.isValid(point)) {
                        interpolationPoints.add(point)
                    }
                }
                progress += 0.03f
            }
        } else {
            // Without a reused route, points are placed on the straight line from the old marker
            // to the new one. For example, from (0, 0) to (0, 3), progress 0.03 gives (0, 0.09).
            // The end point itself is never reached because the loop stops below 1.
            val from = oldDriverMarker?.location
            val to = newDriverMarker.location

            // A missing previous or current location gives an empty list.
            if (from != null && to != null) {
                var progress = 0f
                while (progress < 1f) {
                    val point = LatLng(
                        from.latitude + (to.latitude - from.latitude) * progress,
                        from.longitude + (to.longitude - from.longitude) * progress
                    )
                    if (isValidCoordinateUseCase.isValid(point)) {
                        interpolationPoints.add(point)
                    }
                    progress += 0.03f
                }
            }
        }

        return interpolationPoints.toImmutableList()
    }

    /**
     * Statuses from pre-order up to the driver arriving at the restaurant get the small map. Every
     * other status, including ON_ITS_WAY, gets the medium one.
     */
    private fun getMarkerSize(status: OrderStatus): MapSize {
        return when (status) {
            OrderStatus.PRE_ORDER_PENDING,
            OrderStatus.AWAITING_PAYMENT,
            OrderStatus.PROCESSING,
            OrderStatus.ACCEPTED,
            OrderStatus.DUE_DATE_CHANGED,
            OrderStatus.DUE_DATE_DELAYED,
            OrderStatus.ASSIGNING_DRIVER,
            OrderStatus.DRIVER_ASSIGNED,
            OrderStatus.DRIVER_AT_RESTAURANT -> MapSize.SMALL

            else -> MapSize.MEDIUM
        }
    }

    /**
     * Null when the delivery address has no location. Then the route update stops early and
     * customerLocation is null.
     */
    private fun getDeliveryLocation(order: Order): LatLng? = order.consumerInfo.deliveryAddress.location?.let {
        LatLng(
            it.latitude,
            it.longitude
        )
    }

    /**
     * The location is passed through even when isActive is false. isActive only reflects whether
     * the location feed is still considered live.
     */
    private suspend fun makeDriverMarkerUiModel(
        updateType: OrderCardType,
        locationStatus: SubscriptionEvent?,
        driverLocation: DriverLocation?,
        restaurantSeoName: String
    ): DriverMarkerUiModel {
        val shouldUpdateLocation = shouldUpdateDriverLocation(
            updateType = updateType,
            realtimeResult = locationStatus,
            driverLocation = driverLocation,
        )

        val driverIconId = getDriverIcon(
            restaurantSeoName = restaurantSeoName
        )

        return DriverMarkerUiModel(
            icon = driverIconId,
            location = driverLocation?.location,
            isActive = shouldUpdateLocation
        )
    }

    /**
     * Both callbacks only send analytics events.
     */
    private fun createMapActions(): RecenterButtonUiModel {
        return RecenterButtonUiModel(
            enabledPostAction = { mapEventLogger.trackViewMapRecentre() },
            clickedPostAction = { mapEventLogger.trackMapRecentreClick() }
        )
    }

    /**
     * Returns null only when the restaurant has no location. That check runs before any field
     * changes, so a null result leaves the cached state as it was.
     */
    suspend fun make(
        updateType: OrderCardType,
        order: Order,
        route: Route?,
        hasRouteAvailable: Boolean?,
        minutesTillDueDate: Long,
        locationStatus: SubscriptionEvent?,
        driverLocation: DriverLocation?,
    ): WelvaVexUiModel? {
        // The delco flag drives both the restaurant-origin refresh rule in updateDeliveryRoute and
        // showGenericRoute below.
        val isTrackable = order.information.isDelcoDelivery
        val updatedIsRouteVisible = routeVisibilityUseCase(
            order = order,
            hasRouteAvailable = hasRouteAvailable,
            minutesTillDueDate = minutesTillDueDate
        )

        // Captured before updateDeliveryRoute and the marker assignment replace them, so the
        // animation can compare old and new.
        val prevRoute = routeUiModel
        val prevDriverMarker = previousDriverMarker

        val deliveryLocation = getDeliveryLocation(order)

        val restaurantUiModel = makeRestaurantUiModel(
            order = order,
            isRouteVisible = updatedIsRouteVisible,
            isDriverLocationUnavailable = driverLocation == null
        ) ?: return reportError("RESTAURANT_LOCATION_INFO_MISSING")

        val driverMarkerUiModel = makeDriverMarkerUiModel(
            updateType = updateType,
            locationStatus = locationStatus,
            driverLocation = driverLocation,
            restaurantSeoName = order.restaurantInfo.seoName
        )

        // Stored before the route update, so the next call interpolates from this marker even if
        // the route step returns early.
        previousDriverMarker = driverMarkerUiModel

        val routePoints = buildRoutePoints(route)

        // routeReused is reset so that only a reuse made during this call can turn on the
        // intermediate-route animation.
        isFirstUpdate = !updatedIsRouteVisible
        routeReused = false

        if (!updatedIsRouteVisible) {
            // Clearing the cache while the route is hidden means it is not trimmed once the route
            // becomes visible again.
            routeUiModel = DeliveryRouteUiModel()
        } else {
            updateDeliveryRoute(
                updateType = updateType,
                isTrackable = isTrackable,
                restaurantLocation = restaurantUiModel.location,
                driverLocation = driverLocation,
                destination = deliveryLocation,
                waypoints = routePoints
            )
        }

        // Reached on every make call that has a restaurant location, whether or not a route is
        // visible.
        logRouteShownOnce()

        val markersOrder = persistentListOf(
            MapParticipant.RESTAURANT,
            MapParticipant.CUSTOMER,
            MapParticipant.DRIVER
        )

        // Must come after the route update, because it compares prevRoute with the updated
        // routeUiModel.
        val intermediateRoutePoints = buildRouteAnimationPoints(
            prevRoute,
            prevDriverMarker,
            driverMarkerUiModel
        )

        val viewMapUiModel = createMapActions()

        val reportMapIssueUiModel = makeReportMapIssueUiModel(order)

        val mapSize = getMarkerSize(order.statusInfo.status)

        // The generic route is shown only for non-delco orders, and only when the flag is
        // on.
        val showGenericRoute = !isTrackable && ordersMarketplaceGenericRouteFeature.isFeatureEnabledSafe()

        // The logger callbacks are method references, so the UI calls ordersLogger directly.
        return WelvaVexUiModel(
            customerLocation = deliveryLocation,
            restaurantMarker = restaurantUiModel,
            driverMarker = driverMarkerUiModel,
            markersOrder = markersOrder,
            driverWaypoints = routePoints,
            intermediateRoute = intermediateRoutePoints,
            recenterButton = viewMapUiModel,
            feedbackButtonUiModel = reportMapIssueUiModel,
            mapSize = mapSize,
            showGenericRoute = showGenericRoute,
            shouldAnimateIntermediateRoute = routeReused,
            deliveryRoute = routeUiModel,
            onMapLoadingStarted = ordersLogger::logMapLoadingStarted,
            onMapLoadingNotFinished = ordersLogger::logMapNotFinished,
            onMapLoadedSuccessfully = ordersLogger::logMapLoaded,
            logNegativeBottomPadding = ordersLogger::logNegativeBottomPadding,
        )
    }
}
