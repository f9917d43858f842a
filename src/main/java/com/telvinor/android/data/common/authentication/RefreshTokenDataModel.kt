/*
 * Holds an auth token and a refresh token, and either one may be null.
 */
package com.telvinor.android.data.common.authentication

data class RefreshTokenDataModel(
    val authToken: String?,
    val refreshToken: String?
)
