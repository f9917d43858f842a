/*
 * Retrofit contract for help channels, the information banner and support-ticket submission, each
 * keyed by a tenant path segment and sending a bearer-token header.
 */
package com.renvalio.helpcentre.api.service

import api.tracking.NoAuthMarker
import com.renvalio.helpcentre.api.model.api.garleren.ApiHelpSupportTicketRequestBody
import com.renvalio.helpcentre.api.model.api.onehelp.ApiHelpChannels
import com.renvalio.helpcentre.api.model.api.onehelp.ApiInformationBanner
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

internal interface OneHelpApi {

    /**
     * The leading slash makes the path resolve from the host root, dropping any path in the base
     * URL.
     */
    @Headers("Requires-Bearer-Token: true")
    @GET("/v1/{tenant}/helpchannels/{orderId}")
    @NoAuthMarker
    suspend fun getHelpChannels(
        @Path("tenant", encoded = true) tenant: String,
        @Path("orderId", encoded = true) orderId: String,
    ): ApiHelpChannels

    /**
     * The argument named countryCode fills the tenant segment.
     */
    @Headers("Requires-Bearer-Token: true")
    @GET("/v1/{tenant}/informationbanner")
    @NoAuthMarker
    suspend fun getInformationBanner(
        @Path("tenant", encoded = true) countryCode: String
    ): ApiInformationBanner

    /**
     * Declares no return type, so no response body is parsed.
     */
    @Headers("Requires-Bearer-Token: true")
    @POST("/v1/{tenant}/supportticket")
    @NoAuthMarker
    suspend fun postSupportTicket(
        @Path("tenant", encoded = true) countryCode: String,
        @Body request: ApiHelpSupportTicketRequestBody
    )
}
