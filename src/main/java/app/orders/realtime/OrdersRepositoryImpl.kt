/*
 * Exposes order operations by forwarding each call to an order data source, but only after a
 * shared gate has run. The gate returns a no-internet error when offline, or a per-operation error
 * code when the session provider does not report a test user. Otherwise it runs the data-source
 * request. Top-up lookups are polled with a fixed delay until a final state arrives or the
 * attempts run out.
 */
package app.orders.realtime

import app.auth6.SessionProvider
import app.basket5.OrderApiError
import app.basket5.TopUpState
import app.logging3.CrashLogger
import app.network.ConnectivityChecker
import app.orders.api.OrderApi
import kotlinx.coroutines.delay
import orders.datasource.OrderDataSource
import result.Result as Result2
import result.error

@Suppress("TooManyFunctions")
class OrdersRepositoryImpl(
    private val orderDataSource: OrderDataSource,
    private val connectivityChecker: ConnectivityChecker,
    private val authStateProvider: SessionProvider,
    private val crashLogger: CrashLogger,
) : OrderApi {

    private fun OrderApi.loggedOffConsumerReview() = OrderApiError.NOT_LOGGED_IN_CONSUMER_REVIEW

    private fun OrderApi.loggedOffRobotUnlock() = OrderApiError.NOT_LOGGED_IN_CONSUMER_REVIEW
    private fun OrderApi.loggedOffShareableLink() = OrderApiError.ERROR_GETTING_SHAREABLE_ORDER_LINK
    private fun OrderApi.loggedOffDisplayAds() = OrderApiError.NOT_LOGGED_IN_GETTING_DISPLAY_ADS
    private fun OrderApi.loggedOffOrderDetails(): OrderApiError {
        // This is the only logged-off mapping that also reports a handled exception to the crash
        // logger before returning its code.
        crashLogger.logHandledException(
            exception = IllegalStateException("User has been logged out in order details page"),
        )
        return OrderApiError.NOT_LOGGED_IN_ORDER_DETAILS
    }
    private fun OrderApi.loggedOffOrderRoute() = OrderApiError.NOT_LOGGED_IN_ORDER_ROUTE
    private fun OrderApi.loggedOffOrderStatus() = OrderApiError.NOT_LOGGED_IN_ORDER_STATUS
    private fun OrderApi.loggedOffOrderHistory() = OrderApiError.NOT_LOGGED_IN_ORDER_HISTORY_LIST
    private fun OrderApi.loggedOffTopUp() = OrderApiError.NOT_LOGGED_IN_CONSUMER_REVIEW

    private suspend fun <T> executeIfAuthorized(
        loggedOffCallback: () -> OrderApiError,
        request: suspend () -> Result2<OrderApiError, T>,
    ): Result2<OrderApiError, T> {
        // Connectivity is checked first, so an offline call returns NO_INTERNET even when the
        // session check would also fail. The logged-off callback runs only when online, and the
        // request runs only when both checks pass.
        return when {
            connectivityChecker.isConnected().not() -> OrderApiError.NO_INTERNET.error()
            authStateProvider.isTestUser().not() -> loggedOffCallback().error()
            else -> request.invoke()
        }
    }

    // Polls the top-up state until it is resolved or the retries are used up.
    private suspend fun pollTopUp(orderId: String, maxRetry: Int, delayInMs: Long): Result2<OrderApiError, TopUpState.TopUpInformation> {
        // With maxRetry = 3 and delayInMs = 500, there are at most three getTopUp calls and two
        // 500 ms waits, and isLastRetry is true only on index 2. With maxRetry of zero or less, no
        // call is made and the max-retry error is returned at once.
        repeat(maxRetry) { index ->
            val isLastPolling = (index == maxRetry - 1)
            when (val result = orderDataSource.getTopUp(orderId = orderId, isLastRetry = isLastPolling)) {
                is Result2.Success -> {
                    when (val topUpState = result.value) {
                        is TopUpState.TopUpInformation -> return Result2.Success(topUpState)
                        is TopUpState.ExpiredTopUp -> return Result2.Error(OrderApiError.TOP_UP_ORDER_VOUCHER_EXPIRED)
                        else -> Unit
                    }
                }
                is Result2.Error -> { /* retry */ }
            }

            // No wait follows the last attempt, so an exhausted poll returns without an extra
            // delay.
            if (index < maxRetry - 1) delay(delayInMs)
        }

        return Result2.Error(OrderApiError.TOP_UP_ORDER_POLLING_MAX_RETRY)
    }

    /**
     * Each override passes its own logged-off mapping and its data-source call through the same
     * connectivity and session gate.
     */
    override suspend fun getOrderDetails(orderId: String) =
        executeIfAuthorized({ loggedOffDisplayAds() }) { orderDataSource.getDisplayAds(orderId) }

    override suspend fun cancelOrder(orderId: String) =
        executeIfAuthorized({ loggedOffRobotUnlock() }) { orderDataSource.sendRobotUnlock(orderId) }

    override suspend fun getOrders(orderId: String) =
        executeIfAuthorized({ loggedOffOrderHistory() }) { orderDataSource.getOrders(orderId) }

    /**
     * The gate wraps the whole poll, so connectivity and the session are checked once before the
     * first attempt, not between retries.
     */
    override suspend fun pollOrderStatus(orderId: String, maxRetry: Int, delayInMs: Long) =
        executeIfAuthorized({ loggedOffTopUp() }) { pollTopUp(orderId, maxRetry, delayInMs) }

    override suspend fun getOrderReference(orderId: String) =
        executeIfAuthorized({ loggedOffShareableLink() }) { orderDataSource.sendShareableOrderLink(orderId) }

    override suspend fun getOrder(orderId: String) =
        executeIfAuthorized({ loggedOffOrderDetails() }) { orderDataSource.getOrderDetails(orderId) }

    override suspend fun getOrderRoute(orderId: String) =
        executeIfAuthorized({ loggedOffOrderRoute() }) { orderDataSource.getOrderRoute(orderId) }

    override suspend fun getOrderStatus(orderId: String) =
        executeIfAuthorized({ loggedOffOrderStatus() }) { orderDataSource.getOrderStatus(orderId) }

    override suspend fun submitFeedback(orderId: String, foodRating: Float, serviceRating: Float, deliveryRating: Int?, comment: String?) =
        executeIfAuthorized({ loggedOffConsumerReview() }) {
            orderDataSource.sendConsumerReview(orderId, foodRating, serviceRating, deliveryRating, comment)
        }
}
