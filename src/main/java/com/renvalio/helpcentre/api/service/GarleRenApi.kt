/*
 * Retrofit contract for the help-flow backend: fetching customisations and article actions,
 * following deferred or flow links, and posting support requests. Each call's headers are built
 * from the private constant strings in the companion, so changing one constant changes every call
 * that lists it. Every call carries NoAuthMarker and also sends the Requires-Bearer-Token header.
 */
package com.renvalio.helpcentre.api.service

import api.tracking.NoAuthMarker
import com.renvalio.helpcentre.api.model.api.garleren.ApiCustomisation
import com.renvalio.helpcentre.api.model.api.garleren.ApiHelpAction
import com.renvalio.helpcentre.api.model.api.garleren.ApiHelpFlowResponse
import com.renvalio.helpcentre.api.model.api.garleren.ApiHelpSupportRequestBody
import com.renvalio.helpcentre.api.model.api.garleren.ApiHelpSupportTicketResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

internal interface GarleRenApi {
    @Headers(
        V17,
        ACCEPT_VERSION,
        TOKEN
    )
    /**
     * Path values are inserted without encoding, so a countryCode containing a slash adds extra
     * path segments; null query values are left out of the URL.
     */
    @GET("customisation/{countryCode}")
    @NoAuthMarker
    suspend fun customisation(
        @Path("countryCode", encoded = true) countryCode: String?,
        @Query("orderId") orderId: String?,
        @Query("requestContext") origin: String?,
        @Query("trigger") message: String?
    ): ApiCustomisation

    @Headers(
        V17,
        ACCEPT_VERSION,
        TOKEN
    )
    /**
     * The Path parameters are declared in the opposite order to their places in the URL, and
     * Retrofit matches them by name.
     */
    @GET("articles/{countryCode}/{articleId}")
    @NoAuthMarker
    suspend fun getArticleActions(
        @Path("articleId", encoded = true) articleId: String?,
        @Path("countryCode", encoded = true) countryCode: String?,
        @Query("orderId") orderId: String?
    ): ApiCustomisation

    /**
     * Omits Accept-Version, and the whole target comes from url, which replaces the relative path.
     */
    @Headers(
        V17,
        TOKEN
    )
    @GET
    @NoAuthMarker
    suspend fun getDeferredAction(
        @Url url: String?
    ): ApiHelpAction?

    @Headers(
        V17,
        ACCEPT_VERSION,
        TOKEN,
        ERROR_RESPONSE
    )
    @POST("support-requests/{tenant}")
    @NoAuthMarker
    suspend fun postSupportRequest(
        @Path("tenant", encoded = true) tenant: String?,
        @Body body: ApiHelpSupportRequestBody?
    ): ApiHelpSupportTicketResponse

    @Headers(
        V17,
        ACCEPT_VERSION,
        KEY_CONTENT_TYPE,
        TOKEN
    )
    /**
     * Only this call sets Content-Type; queryParameters are appended as given, without further
     * encoding.
     */
    @NoAuthMarker
    @POST
    suspend fun valnorenPost(
        @Url url: String,
        @QueryMap(encoded = true) queryParameters: Map<String, String>,
        @Body body: Any
    ): ApiHelpFlowResponse

    @Headers(
        V17,
        ACCEPT_VERSION,
        TOKEN
    )
    @NoAuthMarker
    @GET
    suspend fun valnorenGet(
        @Url url: String,
        @QueryMap(encoded = true) queryParameters: Map<String, String>
    ): ApiHelpFlowResponse

    /**
     * The private constants are compile-time values, so they can be used inside the Headers
     * annotations.
     */
    private companion object {
        private const val V17 = "Accept: application/json; v17"
        private const val KEY_CONTENT_TYPE = "Content-Type: application/json; charset=utf-8"
        private const val ACCEPT_VERSION = "Accept-Version: 15"
        private const val TOKEN = "Requires-Bearer-Token: true"
        private const val ERROR_RESPONSE = "Error-Reponse: true"
    }
}
