/*
 * Declares the suspend Retrofit calls that read, create, change and delete baskets and manage
 * their participants. Every call returns a Response, so non-2xx replies come back as data rather
 * than exceptions, and callers must check them. Calls tagged @ApiKey(JwtInterceptionScope.BASKET)
 * pass user authentication per call as a nullable header. The others fix "Requires-User-Auth:
 * true" in @Headers.
 */
package com.renvalio.basketapi.network.api

import app.basket.CreateBasket
import app.basket.DeleteBasketsRequest
import app.basket.PatchBasket
import app.basket.PatchParticipant
import app.basket.UpdateBasket
import app.basket4.ActiveBasketsResponse
import app.basket4.Basket
import app.basket4.DeleteBasketsResponse
import app.config2.JwtInterceptionScope
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import api.tracking.ApiKey

/**
 * Stops Kotlin writing wildcard types into generic parameter signatures such as List<PatchBasket>,
 * so Retrofit sees the exact element type when it picks a body converter.
 */
@JvmSuppressWildcards
internal interface BasketService {

    /**
     * A null paginationToken is left out of the query string, while basketMode is always sent.
     */
    @Headers("Content-Type: application/json;v=1.0", "Requires-User-Auth: true")
    @GET("/consumer/me/baskets")
    suspend fun getActiveBaskets(
        @Query("paginationToken") paginationToken: String?,
        @Query("basketMode") basketMode: String
    ): Response<ActiveBasketsResponse>

    /**
     * Each nullable Boolean header is sent as "true" or "false" when set and is omitted when null,
     * so callers can leave a flag unstated. Accept-Language and the target currency are always
     * sent.
     */
    @ApiKey(key = JwtInterceptionScope.BASKET)
    @Headers("Content-Type: application/json;v=1.0")
    @GET("/basket/{basket_id}")
    suspend fun getBasket(
        @Path("basket_id") basketId: String,
        @Header("Accept-Language") acceptLanguageHeaderValue: String,
        @Header("Requires-User-Auth") requiresAuthentication: Boolean?,
        @Header("x-jet-feature-enabled-grouporder-itemlevelnotes") enableGroupOrderBasketNotes: Boolean?,
        @Header("x-jet-feature-enabled-auto-apply-claimed-vouchers") enableClaimedVouchers: Boolean?,
        @Header("x-jet-target-currency") targetCurrency: String
    ): Response<Basket>

    /**
     * Builds a new basket from the serialized CreateBasket body. Unlike getBasket, it also sends
     * the substitution and small-order-fee flags, and each is omitted when null.
     */
    @ApiKey(key = JwtInterceptionScope.BASKET)
    @Headers("Content-Type: application/json;v=1.0")
    @POST("/basket")
    suspend fun createBasket(
        @Body createBasket: CreateBasket,
        @Header("Accept-Language") acceptLanguageHeaderValue: String,
        @Header("Requires-User-Auth") requiresAuthentication: Boolean?,
        @Header("x-jet-feature-enabledsubstitutions") requiresSubstitution: Boolean?,
        @Header("x-jet-feature-enabled-grouporder-substitutions") isMenuSelvoLinInitiatorEnabled: Boolean?,
        @Header("x-jet-feature-enabledsmallorderfee") enableSmallOrderFee: Boolean?,
        @Header("x-jet-feature-enabled-grouporder-itemlevelnotes") enableGroupOrderBasketNotes: Boolean?,
        @Header("x-jet-feature-enabled-auto-apply-claimed-vouchers") enableClaimedVouchers: Boolean?,
        @Header("x-jet-target-currency") targetCurrency: String
    ): Response<Basket>
    /**
     * Replaces the basket named by basket_id with the whole UpdateBasket body, whereas patchBasket
     * sends only a list of changes.
     */
    @ApiKey(key = JwtInterceptionScope.BASKET)
    @Headers("Content-Type: application/json;v=1.0")
    @PUT("/basket/{basket_id}")
    suspend fun updateBasket(
        @Path("basket_id") basketId: String,
        @Body updateBasket: UpdateBasket,
        @Header("Accept-Language") acceptLanguageHeaderValue: String,
        @Header("Requires-User-Auth") requiresAuthentication: Boolean?,
        @Header("x-jet-feature-enabled-grouporder-itemlevelnotes") enableGroupOrderBasketNotes: Boolean?,
        @Header("x-jet-feature-enabled-auto-apply-claimed-vouchers") enableClaimedVouchers: Boolean?,
        @Header("x-jet-target-currency") targetCurrency: String
    ): Response<Basket>

    /**
     * The list is serialized as a JSON array of patch operations under the json-patch+json media
     * type instead of the versioned JSON type. No Accept-Language header is sent.
     */
    @ApiKey(key = JwtInterceptionScope.BASKET)
    @Headers("Content-Type: application/json-patch+json")
    @PATCH("/basket/{basket_id}")
    suspend fun patchBasket(
        @Path("basket_id") basketId: String,
        @Body patchBasket: List<PatchBasket>,
        @Header("Requires-User-Auth") requiresAuthentication: Boolean?,
        @Header("x-jet-feature-enabled-grouporder-itemlevelnotes") enableGroupOrderBasketNotes: Boolean?,
        @Header("x-jet-feature-enabled-grouporder-substitutions") isMenuSelvoLinInitiatorEnabled: Boolean?,
        @Header("x-jet-target-currency") targetCurrency: String
    ): Response<Basket>

    /**
     * Uses the same JSON Patch form as patchBasket, but the fixed "me" path segment scopes it to
     * the caller's own participant entry.
     */
    @ApiKey(key = JwtInterceptionScope.BASKET)
    @Headers("Content-Type: application/json-patch+json")
    @PATCH("/basket/{basket_id}/participants/me")
    suspend fun patchParticipant(
        @Path("basket_id") basketId: String,
        @Body patchParticipant: List<PatchParticipant>,
        @Header("Requires-User-Auth") requiresAuthentication: Boolean?,
        @Header("x-jet-target-currency") targetCurrency: String
    ): Response<Basket>

    /**
     * Removes baskets by POSTing a DeleteBasketsRequest to the same path that getActiveBaskets
     * reads with GET, so only the HTTP method tells the two apart.
     */
    @Headers("Content-Type: application/json;v=1.0", "Requires-User-Auth: true")
    @POST("/consumer/me/baskets")
    suspend fun deleteBaskets(@Body basketIds: DeleteBasketsRequest): Response<DeleteBasketsResponse>

    /**
     * Adds the authenticated user to an existing basket without a body, so the path id and the
     * headers are all the server receives.
     */
    @Headers("Content-Type: application/json;v=1.0", "Requires-User-Auth: true")
    @POST("/basket/{basket_id}/participants")
    suspend fun joinGroupBasket(
        @Path("basket_id") basketId: String,
        @Header("Accept-Language") acceptLanguageHeaderValue: String,
        @Header("x-jet-target-currency") targetCurrency: String
    ): Response<Basket>

    /**
     * Response<Unit> gives callers only the status and headers, not an updated basket as
     * deleteParticipant returns.
     */
    @Headers("Content-Type: application/json;v=1.0", "Requires-User-Auth: true")
    @DELETE("/basket/{basket_id}/participants/me")
    suspend fun leaveBasket(
        @Path("basket_id") basketId: String,
        @Header("Accept-Language") acceptLanguageHeaderValue: String
    ): Response<Unit>

    /**
     * Removes the participant named in the path rather than the caller, and returns the resulting
     * Basket.
     */
    @Headers("Content-Type: application/json;v=1.0", "Requires-User-Auth: true")
    @DELETE("/basket/{basket_id}/participants/{participant_id}")
    suspend fun deleteParticipant(
        @Path("basket_id") basketId: String,
        @Path("participant_id") participantId: String,
        @Header("Accept-Language") acceptLanguageHeaderValue: String,
        @Header("x-jet-target-currency") targetCurrency: String
    ): Response<Basket>
}
