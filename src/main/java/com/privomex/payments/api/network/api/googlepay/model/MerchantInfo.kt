/*
 * Holds the merchant name placed in a payment data request.
 */
package com.privomex.payments.api.network.api.googlepay.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * kotlinx uses the property name, which equals the Gson key.
 */
@Serializable
data class MerchantInfo(@SerializedName("merchantName") val merchantName: String)
