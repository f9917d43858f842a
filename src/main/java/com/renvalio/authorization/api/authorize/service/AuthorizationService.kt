/*
 * Declares a Retrofit call that posts form-encoded fields to the token endpoint with an
 * Authorization header and two marker headers. It returns the raw Response so callers can inspect
 * the status and both bodies themselves.
 */
package com.renvalio.authorization.api.authorize.service

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

interface AuthorizationService {
    @FormUrlEncoded
    @POST("/identity/connect/token")
    suspend fun connect(
        @Header("Authorization") authorization: String,
        @Header("Grant-Type-Marker-Header") grantType: String,
        @Header("Auth-Type-Marker-Header") authType: String,
        @FieldMap fields: Map<String, String>
    ): Response<ResponseBody>
}
