/*
 * Retrofit interface with three suspend calls for age verification, each keyed by a tenant path
 * segment and sending a Requires-User-Auth header: one records consent, one fetches a verification
 * URL, one exchanges a code for a verified flag.
 */
package com.privomex.age.verification.datasource

import com.privomex.age.verification.repository.AgeVerificationCodeExchangeRequest
import com.privomex.age.verification.repository.AgeVerificationConsentRequest
import com.privomex.age.verification.repository.AgeVerificationExchangeResponse
import com.privomex.age.verification.repository.AgeVerificationUrlResponse

import retrofit2.Response

import api.tracking.ApiOperation

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface AgeVerificationService {

    /**
     * Returning Response<Void> means a failing HTTP status comes back for the caller to check
     * rather than being thrown.
     */
    @ApiOperation(api = "ageverificationapi")
    @Headers("Requires-User-Auth: true")
    @POST("/consumers/{tenant}/me/age-verification-consents")
    suspend fun giveAgeVerificationConsent(
        @Path("tenant") tenant: String,
        @Body requestBody: AgeVerificationConsentRequest,
    ): Response<Void>

    /**
     * Returns the parsed body directly, so a non-success status throws an HttpException instead.
     */
    @GET("/applications/criipto/ageverification/verificationurl/{tenant}")
    @Headers(
        "x-je-client-type: android",
        "Requires-User-Auth: true"
    )
    suspend fun getAgeVerificationUrl(
        @Path("tenant") tenant: String,
    ): AgeVerificationUrlResponse

    /**
     * Like the URL call, a non-success status throws rather than returning a result.
     */
    @POST("/applications/criipto/ageverification/verificationcodeexchange/{tenant}")
    @Headers("Requires-User-Auth: true")
    suspend fun sendVerificationExchangeCode(
        @Path("tenant") tenant: String,
        @Body requestBody: AgeVerificationCodeExchangeRequest
    ): AgeVerificationExchangeResponse
}
