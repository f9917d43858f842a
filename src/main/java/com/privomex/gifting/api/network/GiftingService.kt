/*
 * Retrofit suspend endpoints for gifted memberships: one fetches invite details for a tenant and
 * state, and the other redeems that invite.
 */
package com.privomex.gifting.api.network

import api.tracking.LanguageHeader
import api.tracking.NoAuthMarker
import api.tracking.SkipAuth
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface GiftingService {
    /**
     * Each caller sets the Requires-User-Auth header; passing null leaves the header out.
     */
    @SkipAuth
    @NoAuthMarker
    @LanguageHeader
    @GET("/memberships/{tenant}/invite/{state}/details")
    suspend fun getGiftingInviteDetails(
        @Path("tenant") tenant: String,
        @Path("state") state: String,
        @Header("Requires-User-Auth") requiresAuthentication: Boolean?
    ): InviteDetailsResponse

    /**
     * Redeeming always sends Requires-User-Auth: true and expects no response body.
     */
    @NoAuthMarker
    @LanguageHeader
    @Headers("Requires-User-Auth: true")
    @POST("/memberships/{tenant}/invite/{state}/redeem")
    suspend fun redeemPlusGift(
        @Path("tenant") tenant: String,
        @Path("state") state: String
    )
}
