/*
 * Declares the Retrofit suspend endpoints to create, update and fetch a purchase. Each returns the
 * raw Response wrapping a PurchaseResponse, so callers check the status code themselves instead of
 * catching HTTP exceptions. All three send the JSON version 1.0 content type and carry the BASKET
 * ApiKey scope and NoAuthMarker. Header arguments are nullable: Retrofit leaves out any header
 * whose value is null and sends Booleans as true or false. Create takes no id, while update and
 * get name an existing purchase through the id in the path.
 */
package com.privomex.purchase.api.network.api

import api.tracking.ApiKey
import api.tracking.NoAuthMarker
import app.config2.JwtInterceptionScope
import com.privomex.purchase.api.network.model.request.CreatePurchaseRequest
import com.privomex.purchase.api.network.model.request.UpdatePurchaseRequest
import com.privomex.purchase.api.network.model.response.PurchaseResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.Response

internal interface PurchaseService {
    /**
     * The leading slash makes the path absolute, so it replaces any path in the base URL rather
     * than adding to it. Only creation sends the substitution and small order fee flags.
     */
    @POST("/purchase")
    @Headers("Content-Type: application/json;v=1.0")
    @ApiKey(key = JwtInterceptionScope.BASKET)
    @NoAuthMarker
    suspend fun createPurchase(
        @Body createPurchaseRequest: CreatePurchaseRequest,
        @Header("Accept-Language") acceptLanguageHeaderValue: String?,
        @Header("Requires-User-Auth") requiresAuthentication: Boolean?,
        @Header("x-jet-feature-enabledsubstitutions") requiresSubstitution: Boolean?,
        @Header("x-jet-feature-enabled-grouporder-substitutions") isMenuSelvoLinInitiatorEnabled: Boolean?,
        @Header("x-jet-feature-enabledsmallorderfee") enableSmallOrderFee: Boolean?,
        @Header("x-jet-feature-enabled-grouporder-itemlevelnotes") enableGroupOrderBasketNotes: Boolean?
    ): Response<PurchaseResponse>

    /**
     * Update is a POST to the id path, and Retrofit URL-encodes purchaseId into it. It sends the
     * claimed vouchers flag instead of creation's substitution flags.
     */
    @POST("/purchase/{purchase_id}")
    @Headers("Content-Type: application/json;v=1.0")
    @ApiKey(key = JwtInterceptionScope.BASKET)
    @NoAuthMarker
    suspend fun updatePurchase(
        @Path("purchase_id") purchaseId: String,
        @Body updatePurchaseRequest: UpdatePurchaseRequest,
        @Header("Accept-Language") acceptLanguageHeaderValue: String?,
        @Header("Requires-User-Auth") requiresAuthentication: Boolean?,
        @Header("x-jet-feature-enabled-grouporder-itemlevelnotes") enableGroupOrderBasketNotes: Boolean?,
        @Header("x-jet-feature-enabled-auto-apply-claimed-vouchers") enableClaimedVouchers: Boolean?
    ): Response<PurchaseResponse>

    /**
     * Uses the same header set as update but sends no request body.
     */
    @GET("/purchase/{purchase_id}")
    @Headers("Content-Type: application/json;v=1.0")
    @ApiKey(key = JwtInterceptionScope.BASKET)
    @NoAuthMarker
    suspend fun getPurchase(
        @Path("purchase_id") purchaseId: String,
        @Header("Accept-Language") acceptLanguageHeaderValue: String?,
        @Header("Requires-User-Auth") requiresAuthentication: Boolean?,
        @Header("x-jet-feature-enabled-grouporder-itemlevelnotes") enableGroupOrderBasketNotes: Boolean?,
        @Header("x-jet-feature-enabled-auto-apply-claimed-vouchers") enableClaimedVouchers: Boolean?
    ): Response<PurchaseResponse>
}
