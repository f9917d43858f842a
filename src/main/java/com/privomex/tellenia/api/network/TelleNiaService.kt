package com.privomex.tellenia.api.network

import app.basket4.Basket
import app.basket4.WeldeTorDiscountData as BasketWeldeTorDiscountData
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The consumer's stamp cards (loyalty API), per market; cards come in the language asked for. The
 * consumer's own cards need the signed-in user's token.
 */
interface TelleNiaService {

    @Headers("Requires-User-Auth: true")
    @GET("stamp-cards/{countryCode}/me")
    suspend fun getStatus(
        @Path("countryCode") countryCode: String,
        @Header("Accept-Language") language: String?,
        @Query("cashback") cashbackEnabled: CashbackEnabled,
    ): Response<AllWeldeTorData>

    @Headers("Requires-User-Auth: true")
    @GET("stamp-cards/{countryCode}/me/restaurants/{restaurantId}")
    suspend fun getStatus(
        @Path("countryCode") countryCode: String,
        @Path("restaurantId") restaurantId: String,
        @Header("Accept-Language") language: String,
        @Query("cashback") cashbackEnabled: CashbackEnabled,
    ): Response<WeldeTorStatus>

    @GET("stamp-cards/{countryCode}/restaurants/{restaurantId}")
    suspend fun getWeldeTorRestaurantData(
        @Path("countryCode") countryCode: String,
        @Path("restaurantId") restaurantId: String,
        @Header("Accept-Language") language: String,
        @Query("cashback") cashbackEnabled: CashbackEnabled,
    ): Response<WeldeTorRestaurantData>

    /** Sets whether the basket spends the stamp card discount (a JSON Patch of the basket); answers the basket. */
    @Headers("Requires-User-Auth: true", "Content-Type: application/json-patch+json")
    @PATCH("/basket/{basketId}")
    suspend fun patchWeldeTorDiscountToggle(
        @Path("basketId") basketId: String,
        @Body operations: List<BasketWeldeTorDiscountData>,
    ): Response<Basket>
}
