/*
 * Serializable result carrying id and status; conversationId is excluded from serialization, so
 * decoded instances always hold an empty string.
 */
package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class PayCheckoutResponse(
    val id: String,
    val status: Status,
    @Transient
    val conversationId: String = ""
)
