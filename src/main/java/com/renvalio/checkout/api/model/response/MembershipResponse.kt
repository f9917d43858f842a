/*
 * Decodes a membership from JSON with kotlinx.serialization.
 */
package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * Consent is read from the "consented" key and is null when that key is absent.
 */
@Serializable
data class MembershipResponse(
    @SerialName("id") val id: String,
    val status: StatusResponse,
    @SerialName("consented") val termsAndConditionsConsented: Boolean? = null,
)
