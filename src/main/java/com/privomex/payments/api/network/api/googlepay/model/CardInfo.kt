package com.privomex.payments.api.network.api.googlepay.model

import ji.c_2
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both fields default to an empty string, so a missing key still decodes.
 */
@Serializable
internal data class CardInfo(
    @SerialName("cardNetwork") @field:c_2("cardNetwork") val cardNetwork: String = "",
    @SerialName("cardDetails") @field:c_2("cardDetails") val cardDetails: String = "",
)
