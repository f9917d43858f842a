/*
 * Holds a card's network and details under the same JSON keys for both kotlinx.serialization and
 * Gson.
 */
package com.privomex.payments.api.network.api.googlepay.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization fills a missing key with an empty string.
 */
@Serializable
data class CardInfo(
    @SerialName("cardNetwork") @field:SerializedName("cardNetwork") val cardNetwork: String = "",
    @SerialName("cardDetails") @field:SerializedName("cardDetails") val cardDetails: String = "",
)
