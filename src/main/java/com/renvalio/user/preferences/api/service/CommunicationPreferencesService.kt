package com.renvalio.user.preferences.api.service

import api.tracking.NoAuthMarker
import com.renvalio.user.preferences.api.model.CommunicationPreferenceResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * The signed-in consumer's communication preferences, one set per preference source
 * (PreferenceSource.value: "marketing", or "ext-<brandId>" for a brand's own channel).
 */
interface CommunicationPreferencesService {

    @GET("/consumers/{tenant}/me/communication-preferences/{source}")
    @NoAuthMarker
    @Headers("Requires-User-Auth: true")
    suspend fun getPreferences(
        @Path("tenant") tenant: String,
        @Path("source") source: String,
    ): CommunicationPreferenceResponse

    /**
     * The raw response is returned, so the caller decides what a non-successful status means.
     */
    @PUT("/consumers/{tenant}/me/communication-preferences/{source}")
    @NoAuthMarker
    @Headers("Requires-User-Auth: true")
    suspend fun setPreferences(
        @Path("tenant") tenant: String,
        @Path("source") source: String,
        @Body subscribedChannels: SubscribedChannels,
    ): Response<Unit>
}
