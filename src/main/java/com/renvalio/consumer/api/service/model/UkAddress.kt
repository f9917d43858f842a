/*
 * Holds one address for kotlinx.serialization, binding each property to a capitalized JSON key
 * such as "Line1" or "ZipCode".
 */
package com.renvalio.consumer.api.service.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only addressId has a default (null), so "AddressId" may be missing when decoding; every other
 * key must be present, though Line1 to Line3 may hold null.
 */
@Serializable
data class UkAddress(
    @SerialName("AddressId")
    val addressId: Long? = null,
    @SerialName("AddressName")
    val addressName: String,
    @SerialName("Line1")
    val line1: String?,
    @SerialName("Line2")
    val line2: String?,
    @SerialName("Line3")
    val line3: String?,
    @SerialName("City")
    val city: String,
    @SerialName("ZipCode")
    val zipCode: String,
    @SerialName("IsDefault")
    val isDefault: Boolean,
)
