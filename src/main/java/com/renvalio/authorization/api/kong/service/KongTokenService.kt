package com.renvalio.authorization.api.kong.service

import fi1.w_2
import kotlinx.coroutines.Deferred
import app.auth4.ApiKongTokenResponse
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

internal interface KongTokenService {
    @FormUrlEncoded
    @POST("/identity/connect/token")
    fun getClientTokenAsync(
        @Header("Authorization") authorization: String,
        @Header("Grant-Type-Marker-Header") grantType: String,
        @FieldMap fields: Map<String, String>
    ): Deferred<w_2<ApiKongTokenResponse>>
}
