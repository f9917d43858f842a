/*
 * Models a checkout status with a required code and optional follow-up details.
 */
package com.renvalio.checkout.api.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Optional fields default to null, so absent keys still decode; the "message" key fills
 * failedErrorMessage.
 */
@Serializable
data class Status(
    val code: String,
    val redirect: Redirect? = null,
    @SerialName("native") val native: Native? = null,
    val reasons: List<Reason>? = null,
    @SerialName("message") val failedErrorMessage: String? = null,
    val orderId: String? = null,
    val orderReference: String? = null
)
