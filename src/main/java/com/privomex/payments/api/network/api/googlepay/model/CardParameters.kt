package com.privomex.payments.api.network.api.googlepay.model

import ji.c_2
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No defaults: decoding fails when any of these three keys is missing.
 */
@Serializable
internal data class CardParameters(
    @SerialName("allowedAuthMethods") @field:c_2("allowedAuthMethods") val allowedAuthMethods: List<String>,
    @SerialName("allowedCardNetworks") @field:c_2("allowedCardNetworks") val allowedCardNetworks: List<String>,
    @SerialName("allowPrepaidCards") @field:c_2("allowPrepaidCards") val allowPrepaidCards: Boolean,
)
