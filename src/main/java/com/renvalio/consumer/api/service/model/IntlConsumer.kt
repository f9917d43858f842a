/*
 * Decodes a consumer's profile from capitalised JSON keys.
 */
package com.renvalio.consumer.api.service.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so under default Json settings every key must be present, and only
 * PhoneNumber may be null.
 */
@Serializable
data class IntlConsumer(
    @SerialName("Name") val name: String,
    @SerialName("Email") val email: String,
    @SerialName("CanChangePhoneNumber") val canChangePhoneNumber: Boolean,
    @SerialName("PhoneNumber") val phoneNumber: String?,
    @SerialName("ConsumerStatus") val consumerStatus: String,
)
