/*
 * Declares Retrofit endpoints for one restaurant: paged reviews as a Call that the caller must
 * execute or enqueue, and two suspend calls that fetch a menu manifest and a dynamic menu
 * override.
 */
package com.renvalio.reviews.network.api

import app.menu.MenuManifest
import app.menu.MenuOverride
import models.ReviewsResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

internal interface ReviewsService {

    /**
     * Asks for version 2 of the JSON response; a null limit leaves that query parameter out, while
     * after is always sent.
     */
    @GET("restaurants/{country_code}/{restaurant_id}/reviews")
    @Headers("Accept: application/json;v=2")
    fun getReviews(
        @Path("country_code") countryCode: String,
        @Path("restaurant_id") restaurantId: String,
        @Query("after") after: String,
        @Query("limit") limit: Int?
    ): Call<ReviewsResponse>

    @GET
    suspend fun getMenuManifest(
        @Url manifestUrl: String
    ): MenuManifest

    @GET("restaurant/{country_code}/{restaurant_id}/menu/dynamic")
    suspend fun getMenuOverride(
        @Path("country_code") countryCode: String,
        @Path("restaurant_id") restaurantId: String,
        @Query("areaId") areaId: String,
        @Query("latLong") latLong: String,
        @Query("orderTime") orderTime: String,
        @Query("ratingsOutOfFive") ratingsOutOfFive: Boolean = true
    ): MenuOverride

    companion object
}
