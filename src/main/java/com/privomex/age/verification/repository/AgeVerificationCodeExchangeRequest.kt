/*
 * Request body for the code exchange; redirectUri is sent under the JSON key redirecturi.
 */
package com.privomex.age.verification.repository

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AgeVerificationCodeExchangeRequest(
    @SerialName("code") val code: String,
    @SerialName("redirecturi") val redirectUri: String
)
