/*
 * Retrofit declaration of a POST that sends a BrandedExperienceRequest as the JSON body and
 * decodes a BrandedExperienceResponse. The tenant and id fill the path segments, and the call
 * carries the NoAuthMarker annotation.
 */
package com.renvalio.branded.experience.network

import api.tracking.NoAuthMarker
import com.renvalio.branded.experience.network.model.request.BrandedExperienceRequest
import com.renvalio.branded.experience.network.model.response.BrandedExperienceResponse
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

internal interface BrandedExperienceApi {
    @POST("/retail-media/display-ads/{tenant}/catalogue/{id}")
    @NoAuthMarker
    suspend fun getBrandedExperience(
        @Path(value = "id") id: String,
        @Path(value = "tenant") tenant: String,
        @Body request: BrandedExperienceRequest
    ): BrandedExperienceResponse
}
