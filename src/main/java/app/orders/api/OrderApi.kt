/*
 * Declares suspend operations that fetch orders, their details, status and route, send feedback,
 * cancel an order and poll its status. Each returns a Result2 typed with OrderApiError and that
 * operation's own payload type.
 */
package app.orders.api

import app.ads.DisplayAds
import app.basket5.Order
import app.basket5.OrderApiError
import app.basket5.OrderHistory
import app.basket5.OrderStatus
import app.basket5.Route
import app.basket5.TopUpState
import result.Result as Result2

interface OrderApi {
    suspend fun getOrders(pageToken: String = ""): Result2<OrderApiError, OrderHistory>
    suspend fun getOrder(orderId: String): Result2<OrderApiError, Order>
    suspend fun getOrderReference(orderId: String): Result2<OrderApiError, String>
    suspend fun getOrderDetails(orderId: String): Result2<OrderApiError, DisplayAds>
    suspend fun getOrderStatus(orderId: String): Result2<OrderApiError, OrderStatus>
    suspend fun getOrderRoute(orderId: String): Result2<OrderApiError, Route>

    /**
     * Both ratings are required Floats, while the delivery time and the comments are nullable and
     * may be omitted.
     */
    suspend fun submitFeedback(
        orderId: String,
        qualityRating: Float,
        experienceRating: Float,
        perceivedDeliveryTime: Int?,
        comments: String?
    ): Result2<OrderApiError, Unit>

    suspend fun cancelOrder(orderId: String): Result2<OrderApiError, Unit>

    suspend fun pollOrderStatus(
        orderId: String,
        maxRetry: Int,
        delayInMs: Long
    ): Result2<OrderApiError, TopUpState.TopUpInformation>

    /**
     * The empty companion gives callers a receiver, OrderApi.Companion, on which extension
     * functions can be declared.
     */
    companion object
}
