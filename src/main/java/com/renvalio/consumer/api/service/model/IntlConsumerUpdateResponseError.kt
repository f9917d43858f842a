/*
 * One entry of the update reply's Errors list; its three fields are non-nullable, so null values
 * fail decoding.
 */
package com.renvalio.consumer.api.service.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class IntlConsumerUpdateResponseError(
    @SerialName("Property") val property: String,
    @SerialName("Status") val status: Int,
    @SerialName("Message") val message: String,
)
