/*
 * Declares one suspending Retrofit call that posts an already-built request body as an error
 * report.
 */
package com.torrevel.sdk.data.api

import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface ErrorReportingApi {
    @POST("mobile-sdk/error")
    suspend fun reportError(
        @Body body: RequestBody
    ): Response<Void>
}
