/*
 * Holds a transaction's price status, optional total price as text, country code and currency
 * code; Gson and kotlinx serialization use matching keys.
 */
package com.privomex.payments.api.network.api.googlepay.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class TransactionInfo(
    @SerializedName("totalPriceStatus")
    val totalPriceStatus: String,
    @SerializedName("totalPrice")
    val totalPrice: String?,
    @SerializedName("countryCode")
    val countryCode: String,
    @SerializedName("currencyCode")
    val currencyCode: String,
)
