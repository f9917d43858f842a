package com.telvinor.android.bff.authentication.model

import com.google.gson.annotations.SerializedName

/**
 * @param authToken new access token
 * @param refreshToken new refresh token
 */
class RefreshTokenApiModel(
    @SerializedName("authToken")
    val authToken: String,
    @SerializedName("refreshToken")
    val refreshToken: String
)
