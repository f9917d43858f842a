/*
 * Decodes a JSON body carrying an error plus an MFA token and target.
 */
package com.renvalio.authorization.api.authentication.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No defaults: every key must be present.
 */
@Serializable
internal data class MfaErrorResponse(
    val error: String,
    @SerialName("error_description") val errorDescription: String,
    @SerialName("mfa_token") val mfaToken: String,
    @SerialName("mfa_target") val mfaTarget: String
)
