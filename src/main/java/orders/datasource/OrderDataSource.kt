/*
 * Wraps each order orchestrator service call so the caller gets a Result of either an
 * OrderApiError or a domain model, not a thrown exception. Each public suspend method calls the
 * service, usually with a tenant tag from resolveCountryTag, and passes the response to one of the
 * injected mappers. A null body or a null mapping result is turned into NoSuchElementException so
 * that it takes the same error path as a network failure. Most failures are logged through
 * crashLogger and then reduced to one error code per operation, and only route, status and history
 * choose that code by exception type.
 */
package orders.datasource

import api.tracking.getConversationId
import app.ads.DisplayAds
import app.basket5.Order
import app.basket5.OrderApiError
import app.basket5.OrderHistory
import app.basket5.OrderStatus
import app.basket5.Route
import app.basket5.TopUpState
import app.config2.CountryCode
import app.coroutine.DispatcherSet
import app.logging3.CrashLogger
import app.order.mapper.RouteMapper
import app.order.mapper.StatusMapper
import app.text3.lowercaseName
import com.renvalio.ordersapi.data.remote.service.OrderOrchestratorService
import displayads.mapping.DisplayAdsMapper
import order.mapping.ConsumerReviewRequestMapper
import order.mapping.OrderHistoryMapper
import order.mapping.OrderMapper
import order.mapping.TopUpResponseMapper
import result.Result as Result2
import result.error
import result.mapError
import result.onError
import result.success
import result.tryResult
import retrofit2.HttpException
import kotlinx.coroutines.withContext
import java.util.NoSuchElementException
import java.util.concurrent.CancellationException

class OrderDataSource(
    private val orderOrchestratorService: OrderOrchestratorService,
    private val coroutineDispatchers: DispatcherSet,
    private val countryCode: CountryCode,
    private val orderFactory: OrderMapper,
    private val orderHistoryFactory: OrderHistoryMapper,
    private val reviewRequestBodyFactory: ConsumerReviewRequestMapper,
    private val routeMapper: RouteMapper,
    private val statusMapper: StatusMapper,
    private val topUpOrderFactory: TopUpResponseMapper,
    private val displayAdsMapper: DisplayAdsMapper,
    private val crashLogger: CrashLogger
) {
    private fun Throwable.logDisplayAdsError() = crashLogger.logHandledException(this)
    private fun Throwable.mapDisplayAdsError(): OrderApiError = OrderApiError.ERROR_GETTING_DISPLAY_ADS

    private fun Throwable.logOrderRouteError() { crashLogger.logHandledException(this) }

    /**
     * A cancelled coroutine maps to ERROR_CANCELLING_JOB_IGNORE so it is kept apart from a real
     * load failure, though logOrderRouteError has already logged it by the time mapError runs.
     */
    private fun Throwable.mapOrderRouteError(): OrderApiError = when (this) {
        is CancellationException -> OrderApiError.ERROR_CANCELLING_JOB_IGNORE
        else -> OrderApiError.ERROR_LOADING_ORDER_ROUTE_KONG
    }

    private fun Throwable.logOrderStatusError() { crashLogger.logHandledException(this) }

    /**
     * Same split as the route mapping: a CancellationException gets the ignore code, and every
     * other throwable gets the status load code.
     */
    private fun Throwable.mapOrderStatusError(): OrderApiError = when (this) {
        is CancellationException -> OrderApiError.ERROR_CANCELLING_JOB_IGNORE
        else -> OrderApiError.ERROR_LOADING_ORDER_STATUS_KONG
    }

    private fun Throwable.logOrderHistoryError() {
        crashLogger.logHandledException(this)
    }

    /**
     * The require check in getOrders throws IllegalArgumentException, so a non-takeaway order with
     * a missing due date becomes BACKEND_ERROR, while a missing body or null mapping gets the
     * history list code.
     */
    private fun Throwable.mapOrderHistoryError(): OrderApiError = when (this) {
        is IllegalArgumentException -> OrderApiError.BACKEND_ERROR
        else -> OrderApiError.ERROR_LOADING_ORDER_HISTORY_LIST_KONG
    }

    /**
     * Every failure returns BACKEND_ERROR, including an exception from the service call and a null
     * result from mapResponse.
     */
    suspend fun getTopUp(
        orderId: String,
        isLastRetry: Boolean
    ): Result2<OrderApiError, TopUpState> =
        try {
            val response = orderOrchestratorService.getTopUp(resolveCountryTag(), orderId)
            Result2.Success(
                topUpOrderFactory.mapResponse(response) ?: throw NoSuchElementException("Top Up Order response has no data")
            )
        } catch (e: Throwable) {
            // Only the attempt the caller marks as its last retry is logged, so earlier failed
            // attempts return the error without reporting it.
            if (isLastRetry) crashLogger.logHandledException(e)
            OrderApiError.BACKEND_ERROR.error()
        }

    suspend fun sendConsumerReview(
        orderId: String,
        qualityRating: Float,
        experienceRating: Float,
        perceivedDeliveryTime: Int?,
        comments: String?
    ): Result2<OrderApiError, Unit> =
        try {
            val countryTag = resolveCountryTag()
            val requestBody = reviewRequestBodyFactory.buildRequestBody(
                qualityRating,
                experienceRating,
                perceivedDeliveryTime,
                comments
            )
            val response = orderOrchestratorService.sendConsumerReview(countryTag, orderId, consumerReview = requestBody)
            // A non-successful response returns the error without logging, and only thrown
            // exceptions reach crashLogger in the catch block.
            when {
                response.isSuccessful() -> Unit.success()
                else -> OrderApiError.ERROR_SENDING_CONSUMER_REVIEW.error()
            }
        } catch (e: Throwable) {
            crashLogger.logHandledException(e)
            OrderApiError.ERROR_SENDING_CONSUMER_REVIEW.error()
        }

    suspend fun sendRobotUnlock(
        orderId: String
    ): Result2<OrderApiError, Unit> = try {
        val response = orderOrchestratorService.sendRobotUnlock(resolveCountryTag(), orderId)
        when {
            response.isSuccessful() -> Unit.success()
            else -> OrderApiError.ERROR_SENDING_ROBOT_UNLOCK.error()
        }
    } catch (e: Throwable) {
        crashLogger.logHandledException(e)
        OrderApiError.ERROR_SENDING_ROBOT_UNLOCK.error()
    }

    suspend fun sendShareableOrderLink(orderId: String): Result2<OrderApiError, String> =
        withContext(coroutineDispatchers.defaultDispatcher) {
            // A null body and a body with a null link both throw here, so each is logged and
            // mapped to ERROR_GETTING_SHAREABLE_ORDER_LINK in the same way as a failed request.
            tryResult {
                orderOrchestratorService.sendShareableOrderLink(resolveCountryTag(), orderId)
                    .body()
                    ?.link
                    ?: throw NoSuchElementException("Shareable order link response has no data")
            }.onError {
                crashLogger.logHandledException(it)
            }.mapError {
                OrderApiError.ERROR_GETTING_SHAREABLE_ORDER_LINK
            }
        }

    suspend fun getDisplayAds(
        orderId: String
    ): Result2<OrderApiError, DisplayAds> {
        return tryResult {
            val response = orderOrchestratorService.getDisplayAds(
                tenant = resolveCountryTag(),
                orderId = orderId
            )

            // There are two separate null checks with the same message: one for an empty HTTP body
            // and one for a body that the mapper cannot turn into DisplayAds.
            val body = response.body() ?: throw NoSuchElementException("Display ads response has no data")

            displayAdsMapper.toDisplayAdsModel(body) ?: throw NoSuchElementException("Display ads response has no data")
        }
            .onError { it.logDisplayAdsError() }
            .mapError { it.mapDisplayAdsError() }
    }

    suspend fun getOrderDetails(orderId: String): Result2<OrderApiError, Order> =
        withContext(coroutineDispatchers.defaultDispatcher) {
            // The conversation id is read from the same response and passed to the mapper together
            // with a fixed API name.
            tryResult {
                val response = orderOrchestratorService.getOrderDetails(resolveCountryTag(), orderId)
                orderFactory.mapOrder(
                    input = response.body() ?: throw NoSuchElementException("Order Details response has no data"),
                    apiName = "OrderOrchestratorAPI",
                    apiConversationId = response.getConversationId()
                ) ?: throw NoSuchElementException("Order Details response has no data")
            }
                .onError { error ->
                    when (error) {
                        is HttpException -> when (error.code()) {
                            // For a 401, a new IllegalAccessException with a fixed message is
                            // logged in place of the HttpException, so the original exception is
                            // not logged in this case. Every other error is logged as it is, and
                            // all errors map to the same order details code.
                            401 -> crashLogger.logHandledException(
                                IllegalAccessException("401 Unauthorized: Invalid Auth token used in attempt to retrieve Order Details")
                            )

                            else -> crashLogger.logHandledException(error)
                        }

                        else -> crashLogger.logHandledException(error)
                    }
                }.mapError { OrderApiError.ERROR_LOADING_ORDER_DETAILS_KONG }
        }

    suspend fun getOrderRoute(orderId: String): Result2<OrderApiError, Route> =
        tryResult {
            // Unlike the other calls, this one sends no tenant tag, only the order id.
            val route = orderOrchestratorService.getOrderRoute(orderId)
            routeMapper.mapRoute(route)
        }.onError {
            it.logOrderRouteError()
        }.mapError {
            it.mapOrderRouteError()
        }

    suspend fun getOrderStatus(orderId: String): Result2<OrderApiError, OrderStatus> =
        tryResult {
            // The value named route holds the status response that statusMapper converts.
            val route = orderOrchestratorService.getOrderStatus(resolveCountryTag(), orderId)
            statusMapper.mapStatus(route)
        }.onError {
            it.logOrderStatusError()
        }.mapError {
            it.mapOrderStatusError()
        }

    suspend fun getOrders(pageToken: String): Result2<OrderApiError, OrderHistory> =
        tryResult {
            val response = orderOrchestratorService.getOrders(resolveCountryTag(), pageToken)
            val orderHistory = orderHistoryFactory.mapOrderHistory(
                input = response.body() ?: throw NoSuchElementException("Order History response has no data"),
                apiName = "OrderOrchestratorAPI",
                apiConversationId = response.getConversationId()
            ) ?: throw NoSuchElementException("Order History response has no data")

            // This check runs after mapping and covers the whole page. For example, on a page of
            // three orders where the second is a non-takeaway order with a blank currentDueDate,
            // require throws, no orders are returned, and the caller gets BACKEND_ERROR. Takeaway
            // orders are exempt from the check.
            orderHistory.orders.forEach { order ->
                if (!order.isTakeawayOrder) {
                    require(order.statusInfo.currentDueDate.isNullOrBlank().not()) {
                        "Orders history: currentDueDate is coming null from backend"
                    }
                }
            }
            orderHistory
        }.onError {
            it.logOrderHistoryError()
        }.mapError {
            it.mapOrderHistoryError()
        }

    /**
     * The tag is derived from countryCode through lowercaseName on every call rather than being
     * cached.
     */
    private fun resolveCountryTag(): String = countryCode.lowercaseName()
}
