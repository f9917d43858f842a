/*
 * Decodes a JSON body carrying an error plus an OTP token and target.
 */
package com.renvalio.authorization.api.authentication.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No defaults: every key must be present.
 */
@Serializable
internal data class OtpEmailErrorResponse(
    val error: String,
    @SerialName("error_description") val errorDescription: String,
    @SerialName("otp_token") val otpToken: String,
    @SerialName("otp_target") val otpTarget: String
)
