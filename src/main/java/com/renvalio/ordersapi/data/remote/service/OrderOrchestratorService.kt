/*
 * Declares Retrofit suspend endpoints for one consumer's orders: details, history, status, route
 * and top-up reads, posts for reviews, share links and unlocks, and a post-order display-ads
 * request. Every method carries NoAuthMarker, and all but getDisplayAds also send the
 * Accept-Version and Requires-User-Auth headers. Methods returning Response<T> give non-2xx
 * replies back for the caller to inspect. getOrderStatus and getOrderRoute return the body type
 * directly, so Retrofit throws an HTTP error instead of returning it.
 */
package com.renvalio.ordersapi.data.remote.service

import api.tracking.NoAuthMarker
import com.renvalio.ordersapi.data.remote.model.ConsumerReviewRequestBody
import com.renvalio.ordersapi.data.remote.model.OrderHistoryResponse
import com.renvalio.ordersapi.data.remote.model.OrderResponse
import com.renvalio.ordersapi.data.remote.model.RouteResponse
import com.renvalio.ordersapi.data.remote.model.ShareableOrderLinkResponse
import com.renvalio.ordersapi.data.remote.model.StatusResponse
import com.renvalio.ordersapi.data.remote.model.TopUpResponse
import com.renvalio.ordersapi.data.remote.model.displayads.DisplayAdsResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

public interface OrderOrchestratorService {
    @NoAuthMarker
    @Headers(
        "Accept-Version: 2019-05",
        "Requires-User-Auth: true",
    )
    /**
     * This path and the links path start at orders/ rather than consumer/me/orders.
     */
    @GET("orders/{tenant}/{orderId}/top-up")
    public suspend fun getTopUp(
        @Path("tenant") tenant: String,
        @Path("orderId") orderId: String,
    ): Response<TopUpResponse>

    @NoAuthMarker
    @Headers(
        "Accept-Version: 2019-05",
        "Requires-User-Auth: true",
    )
    /**
     * Both flags default to true, so callers that omit them still send ratingsOutOfFive=true and
     * optimizeReorders=true.
     */
    @GET("consumer/me/orders/{tenant}/{orderId}")
    public suspend fun getOrderDetails(
        @Path("tenant") tenant: String,
        @Path("orderId") orderId: String,
        @Query("ratingsOutOfFive") ratingsOutOfFive: Boolean = true,
        @Query("optimizeReorders") optimizeReorders: Boolean = true,
    ): Response<OrderResponse>

    @NoAuthMarker
    @Headers(
        "Accept-Version: 2019-05",
        "Requires-User-Auth: true",
    )
    /**
     * Retrofit drops a query parameter whose value is null, so a null paginationToken sends no
     * pagination parameter at all.
     */
    @GET("consumer/me/orders/{tenant}")
    public suspend fun getOrders(
        @Path("tenant") tenant: String,
        @Query("pagination") paginationToken: String?,
        @Query("ratingsOutOfFive") ratingsOutOfFive: Boolean = true,
        @Query("optimizeReorders") optimizeReorders: Boolean = true,
    ): Response<OrderHistoryResponse>

    @NoAuthMarker
    @Headers(
        "Accept-Version: 2019-05",
        "Requires-User-Auth: true",
    )
    @GET("consumer/me/orders/{tenant}/{orderId}/status")
    public suspend fun getOrderStatus(
        @Path("tenant") tenant: String,
        @Path("orderId") orderId: String,
    ): StatusResponse

    @NoAuthMarker
    @Headers(
        "Accept-Version: 2019-05",
        "Requires-User-Auth: true",
    )
    /**
     * Unlike the other consumer order paths, this one takes no tenant segment.
     */
    @GET("consumer/me/orders/{orderId}/route")
    public suspend fun getOrderRoute(
        @Path("orderId") orderId: String,
    ): RouteResponse

    @NoAuthMarker
    @Headers(
        "Accept-Version: 2019-05",
        "Requires-User-Auth: true",
    )
    /**
     * Response<Unit> means no reply body is read into a model; the caller checks the status to see
     * whether the review was accepted.
     */
    @POST("consumer/me/orders/{tenant}/{orderId}/review")
    public suspend fun sendConsumerReview(
        @Path("tenant") tenant: String,
        @Path("orderId") orderId: String,
        @Query("ratingsOutOfFive") ratingsOutOfFive: Boolean = true,
        @Body consumerReview: ConsumerReviewRequestBody,
    ): Response<Unit>

    @NoAuthMarker
    @Headers(
        "Accept-Version: 2019-05",
        "Requires-User-Auth: true",
    )
    /**
     * The placeholder is {id}, so the Path annotation must say id even though the Kotlin parameter
     * is orderId.
     */
    @POST("orders/{tenant}/{id}/links")
    public suspend fun sendShareableOrderLink(
        @Path("tenant") tenant: String,
        @Path("id") orderId: String,
    ): Response<ShareableOrderLinkResponse>

    @NoAuthMarker
    @Headers(
        "Accept-Version: 2019-05",
        "Requires-User-Auth: true",
    )
    @POST("consumer/me/orders/{tenant}/{orderId}/unlock")
    public suspend fun sendRobotUnlock(
        @Path("tenant") tenant: String,
        @Path("orderId") orderId: String,
    ): Response<Unit>

    /**
     * Declared as a POST with no body, and sent without the version and user-auth headers.
     */
    @NoAuthMarker
    @POST("retail-media/display-ads/{tenant}/post-order/{orderId}")
    public suspend fun getDisplayAds(
        @Path("tenant") tenant: String,
        @Path("orderId") orderId: String,
    ): Response<DisplayAdsResponse>

    public companion object
}
