/*
 * Declares a Retrofit call that posts the current access and refresh tokens as form fields to
 * user/jwt_refresh and decodes the new token pair from the response.
 */
package com.telvinor.android.bff.authentication.service

import com.telvinor.android.bff.authentication.model.RefreshTokenApiModel
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface TokenRefreshService {
    @FormUrlEncoded
    @POST("user/jwt_refresh")
    suspend fun refreshAccessToken(
        @Field("accessToken") accessToken: String,
        @Field("refreshToken") refreshToken: String
    ): RefreshTokenApiModel
}
