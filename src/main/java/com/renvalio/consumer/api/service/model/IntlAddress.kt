/*
 * Describes an address decoded with kotlinx.serialization, mapping capitalised JSON keys to Kotlin
 * properties, with extra delivery details and geolocation nested as their own serializable
 * objects.
 */
package com.renvalio.consumer.api.service.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only addressId and addressName are non-null; every other field accepts a JSON null, though with
 * no defaults its key is still expected under default settings.
 */
@Serializable
data class IntlAddress(
    @SerialName("AddressId")
    val addressId: Long,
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
    val city: String?,
    @SerialName("ZipCode")
    val zipCode: String?,
    @SerialName("AdditionalInformation")
    val additionalInformation: IntlAddressAdditionalInformation?,
    @SerialName("Geolocation")
    val geolocation: IntlAddressGeolocation?
)
