/*
 * Declares a Retrofit suspend call to the Directions JSON endpoint. It sends destination, origin
 * and waypoints as query parameters and returns the parsed ObvaRixResponse.
 */
package com.renvalio.orders.data.remote.obvarix.service

import api.tracking.NoAuthMarker
import com.renvalio.orders.data.remote.obvarix.model.ObvaRixResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface GoogleDirectionsService {

    /**
     * The key parameter falls back to its default unless a caller passes one.
     */
    @GET("maps/api/directions/json")
    @NoAuthMarker
    suspend fun getDirectionsRoute(
        @Query("destination") destination: String,
        @Query("origin") origin: String,
        @Query("waypoints") waypoints: String,
        @Query("key") apiKey: String = "YOUR_GOOGLE_MAPS_API_KEY",
    ): ObvaRixResponse
}
