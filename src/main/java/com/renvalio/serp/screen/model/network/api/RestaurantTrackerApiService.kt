package com.renvalio.serp.screen.model.network.api

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Sends a restaurant select (menu view) event of a promoted placement to the restaurant tracker;
 * the full URL is built by the caller.
 */
interface RestaurantTrackerApiService {

    @POST
    fun sendSelectEvent(@Url url: String, @Body data: RestaurantTrackerEventData): Call<Void>
}
