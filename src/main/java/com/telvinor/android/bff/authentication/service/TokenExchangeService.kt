package com.telvinor.android.bff.authentication.service

import com.telvinor.android.bff.authentication.model.TokenApiModel
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** Temporary workaround to exchange legacy token with JWT token until login returns JWT */
@Deprecated("Temporary workaround to exchange legacy token with JWT token until login returns JWT")
interface TokenExchangeService {

    /**
     * Posts the customer id and legacy token as form fields and parses the response into a
     * TokenApiModel.
     */
    @FormUrlEncoded
    @POST("user/jwt_encode")
    suspend fun getAccessToken(
        @Field("customerId") customerId: String,
        @Field("token") token: String
    ): TokenApiModel
}
