/*
 * Retrofit endpoints for account actions sent without user authentication, each scoped by a tenant
 * path segment. They cover creating an account and the password-reset calls. One call requests a
 * reset, one reads the reset flow for a token, and one sets the new password with that token.
 */
package com.renvalio.authorization.api.accounts.service.global

import auth.model.CreateAccountRequest
import auth.model.Password
import auth.model.ResetPasswordFlowResponse
import auth.model.ResetPasswordRequest
import api.tracking.LanguageHeader
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.POST
import retrofit2.http.Path

internal interface GlobalUnauthenticatedAccountService {
    @PUT("/consumers/{tenant}/password-resets/{token}")
    suspend fun changePassword(
        @Path("tenant") tenant: String,
        @Path("token") token: String,
        @Body password: Password
    ): Response<Void>

    @LanguageHeader
    @POST("/consumers/{tenant}")
    suspend fun createAccount(
        @Path("tenant") tenant: String,
        @Body request: CreateAccountRequest
    ): Response<Any>

    /**
     * Shares its path with changePassword. GET reads the reset flow, while PUT submits the new
     * password.
     */
    @GET("/consumers/{tenant}/password-resets/{token}")
    suspend fun getPasswordResetFlow(
        @Path("tenant") tenant: String,
        @Path("token") token: String
    ): Response<ResetPasswordFlowResponse>

    /**
     * This is the only call here that pins Content-Type, asking for version 2.0 of the JSON
     * request format.
     */
    @LanguageHeader
    @Headers("Content-Type: application/json; v=2.0; charset=utf-8")
    @POST("/consumers/{tenant}/password-resets")
    suspend fun resetPassword(
        @Path("tenant") tenant: String,
        @Body request: ResetPasswordRequest
    ): Response<Void>
}
