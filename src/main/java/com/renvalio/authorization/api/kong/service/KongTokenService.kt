/*
 * Declares a Retrofit token request that posts form fields with two headers and returns the
 * response as a coroutine Deferred.
 */
package com.renvalio.authorization.api.kong.service

import retrofit2.Response
import kotlinx.coroutines.Deferred
import app.auth4.ApiKongTokenResponse
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

interface KongTokenService {
    /**
     * Each map entry is sent as one form-encoded body field.
     */
    @FormUrlEncoded
    @POST("/identity/connect/token")
    fun getClientTokenAsync(
        @Header("Authorization") authorization: String,
        @Header("Grant-Type-Marker-Header") grantType: String,
        @FieldMap fields: Map<String, String>
    ): Deferred<Response<ApiKongTokenResponse>>
}
