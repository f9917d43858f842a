/*
 * Describes a new international address as a serializable body whose properties map to PascalCase
 * JSON keys through SerialName.
 */
package com.renvalio.consumer.api.service.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only addressName and city are non-null; the four lines, zipCode and additionalInformation may be
 * null.
 */
@Serializable
internal data class IntlAddNewAddressRequest(
    @SerialName("AddressName")
    val addressName: String,
    @SerialName("Line1")
    val line1: String?,
    @SerialName("Line2")
    val line2: String?,
    @SerialName("Line3")
    val line3: String?,
    @SerialName("Line4")
    val line4: String?,
    @SerialName("City")
    val city: String,
    @SerialName("ZipCode")
    val zipCode: String?,
    @SerialName("AdditionalInformation")
    val additionalInformation: IntlAddressAdditionalInformation?,
)
