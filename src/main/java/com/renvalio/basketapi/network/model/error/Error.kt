/*
 * Models an error response body decoded with kotlinx.serialization, which maps the PascalCase JSON
 * keys onto these properties and nests InnerError entries under one top-level message.
 */
package com.renvalio.basketapi.network.model.error

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding throws if Message or InnerErrors is absent, while the other keys fall back to null.
 */
@Serializable
data class Error(
    @SerialName("ErrorType")
    val errorType: String? = null,
    @SerialName("Message")
    val message: String,
    @SerialName("InnerErrors")
    val innerErrors: List<InnerError>,
    @SerialName("BasketId")
    val basketId: String? = null,

    @SerialName("QuantityRestrictionIds")
    val quantityRestrictionIds: List<String>? = null
)
