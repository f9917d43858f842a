/*
 * Declares the Retrofit calls for exclusions. One reads every exclusion for the tenant's current
 * consumer, and the other sets the state of one product type's exclusion.
 */
package com.privomex.exclusions.data.api

import api.tracking.NoAuthMarker
import com.privomex.exclusions.data.model.ApiExclusionsRequest
import com.privomex.exclusions.data.model.ApiExclusionsResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.Path

internal interface ExclusionsService {

    /**
     * The call is suspend and returns a plain type, so a non-2xx reply is thrown as an
     * HttpException instead of being returned as a value.
     */
    @GET("/consumers/{tenant}/me/exclusions")
    @NoAuthMarker
    @Headers("Requires-User-Auth: true")
    suspend fun getExclusions(@Path("tenant") tenant: String): ApiExclusionsResponse

    /**
     * Returns only the updated exclusion, not the whole list.
     */
    @PUT("/consumers/{tenant}/me/exclusions/{productType}")
    @NoAuthMarker
    @Headers("Requires-User-Auth: true")
    suspend fun putExclusion(
        @Path("tenant") tenant: String,
        @Path("productType") productType: String,
        @Body body: ApiExclusionsRequest,
    ): ApiExclusionsResponse.ApiExclusion

    /**
     * This empty companion lets extension functions be declared on ExclusionsService.Companion.
     */
    companion object
}
