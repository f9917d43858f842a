/*
 * Fetches restaurant info from a full address the caller supplies.
 */
package com.renvalio.restaurantinfo.network.api

import com.renvalio.restaurantinfo.network.model.Restaurant
import retrofit2.http.GET
import retrofit2.http.Url

interface RestaurantInfoService {
    /**
     * The bare GET takes its whole URL from the argument.
     */
    @GET
    suspend fun getInfo(
        @Url infoUrl: String
    ): Restaurant
}
