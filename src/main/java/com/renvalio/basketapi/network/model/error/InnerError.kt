/*
 * Models one nested entry of Error's InnerErrors list, where only Message is required and a
 * missing ErrorType decodes as null.
 */
package com.renvalio.basketapi.network.model.error

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class InnerError(
    @SerialName("ErrorType")
    val errorType: String? = null,
    @SerialName("Message")
    val message: String
)
