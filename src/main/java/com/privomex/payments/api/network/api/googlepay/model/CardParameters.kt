/*
 * Lists the allowed authentication methods and card networks, and whether prepaid cards are
 * accepted.
 */
package com.privomex.payments.api.network.api.googlepay.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so kotlinx.serialization rejects JSON missing any of the three keys.
 */
@Serializable
data class CardParameters(
    @SerialName("allowedAuthMethods") @field:SerializedName("allowedAuthMethods") val allowedAuthMethods: List<String>,
    @SerialName("allowedCardNetworks") @field:SerializedName("allowedCardNetworks") val allowedCardNetworks: List<String>,
    @SerialName("allowPrepaidCards") @field:SerializedName("allowPrepaidCards") val allowPrepaidCards: Boolean,
)
