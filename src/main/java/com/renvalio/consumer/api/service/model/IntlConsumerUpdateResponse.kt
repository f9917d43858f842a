/*
 * Models the consumer update reply decoded through kotlinx serialization.
 */
package com.renvalio.consumer.api.service.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * ShouldRefreshToken is the only non-nullable property; Errors, Code, CodeType, Message and Uri
 * accept null.
 */
@Serializable
internal data class IntlConsumerUpdateResponse(
    @SerialName("ShouldRefreshToken") val shouldRefreshToken: Boolean,
    @SerialName("Errors") val errors: List<IntlConsumerUpdateResponseError>?,
    @SerialName("Code") val code: Int?,
    @SerialName("CodeType") val codeType: String?,
    @SerialName("Message") val message: String?,
    @SerialName("Uri") val uri: String?
)
