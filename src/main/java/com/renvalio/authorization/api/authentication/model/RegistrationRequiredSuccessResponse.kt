/*
 * Decodes a JSON body with a message and an access_token, both required.
 */
package com.renvalio.authorization.api.authentication.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class RegistrationRequiredSuccessResponse(
    val message: String,
    @SerialName("access_token") val accessToken: String
)
