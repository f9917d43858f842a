/*
 * Serializable postal address with free-form lines plus locality, administrative area and postal
 * code, all nullable.
 */
package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

@Serializable
data class Address(val lines: List<String>?,
                   val locality: String?,
                   val administrativeArea: String?,
                   val postalCode: String?,
                   val additionalInformation: AddressAdditionalInformation? = null
)
