/*
 * Retrofit endpoint that POSTs to the retail-media session path without a body and suspends until
 * the decoded response arrives.
 */
package com.privomex.unified.toprank.branotix.network

import api.tracking.NoAuthMarker
import com.privomex.unified.toprank.branotix.network.model.response.BranoTixResponse
import retrofit2.http.POST

interface BranoTixApi {
    @NoAuthMarker
    @POST("/retail-media/session")
    suspend fun getSessionId(): BranoTixResponse
}
