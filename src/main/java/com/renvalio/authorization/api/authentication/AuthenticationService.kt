package com.renvalio.authorization.api.authentication

import api.tracking.LanguageHeader
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

internal interface AuthenticationService {

    /**
     * Form body comes from fields. Retrofit omits a null header, so the authorization, the
     * challenge answers and the seamless flag may be absent. The raw body is returned unparsed.
     */
    @LanguageHeader
    @FormUrlEncoded
    @POST("/connect/token")
    suspend fun createAccessToken(
        @Header("Authorization") authorizationHeader: String?,
        @Header("Grant-Type-Marker-Header") grantTypeHeader: String,
        @Header("Auth-Type-Marker-Header") authTypeHeader: String,
        @Header("x-recaptcha-answer") recaptchaAnswerHeader: String?,
        @Header("x-jet-risk-7c8cce") googleRiskVerificationHeader: String?,
        @Header("x-jet-risk-e0c4e2") huaweiRiskVerificationHeader: String?,
        @Header("x-jet-feature-seamless-account-enabled")
        seamlessAccountCreationFeatureEnabledHeader: Boolean?,
        @FieldMap fields: Map<String, String>
    ): Response<ResponseBody>
}
