/*
 * Declares one suspending Retrofit call that redeems a gift card PIN for a tenant.
 */
package com.privomex.vouchers.api.network

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import api.tracking.NoAuthMarker

interface GiftCardsService {

    /**
     * The tenant argument fills the {tenant} path segment, and the call suspends until the
     * response is decoded.
     */
    @NoAuthMarker
    @POST("/consumers/{tenant}/me/giftcard-redemptions")
    @Headers("Requires-User-Auth: true")
    suspend fun redeemGiftCard(@Path("tenant") tenant: String, @Body pin: RedeemGiftCardRequest): RedeemGiftCardResponse
}
