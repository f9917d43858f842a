/*
 * Fetches a Restaurant from a caller-supplied URL; HTTP errors throw rather than return.
 */
package com.renvalio.basketapi.network.api

import app.basket4.Restaurant
import retrofit2.http.GET
import retrofit2.http.Url

interface RestaurantInfoService {

    @GET
    suspend fun getInfo(@Url infoUrl: String): Restaurant
}
