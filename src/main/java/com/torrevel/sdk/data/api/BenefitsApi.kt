/*
 * Declares one suspending Retrofit call that posts a BenefitsListRequest as the JSON body.
 */
package com.torrevel.sdk.data.api

import com.torrevel.sdk.data.api.models.BenefitsListRequest
import com.torrevel.sdk.data.api.models.BenefitsListResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface BenefitsApi {
    /**
     * Returns Response, so callers must check the status; the body can be null.
     */
    @POST("v1/content")
    suspend fun getBenefitsList(
        @Body request: BenefitsListRequest
    ): Response<BenefitsListResponse>
}
