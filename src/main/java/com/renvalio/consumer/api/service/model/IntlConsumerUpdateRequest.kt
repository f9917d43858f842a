/*
 * Consumer update body for kotlinx serialization; each nullable field maps to a capitalized JSON
 * key.
 */
package com.renvalio.consumer.api.service.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class IntlConsumerUpdateRequest(
    @SerialName("Name") val name: String?,
    @SerialName("Email") val email: String?,
    @SerialName("PhoneNumber") val phoneNumber: String?,
)
