/*
 * Carries the gateway and gateway merchant id; Gson and kotlinx serialization both write them
 * under the property names.
 */
package com.privomex.payments.api.network.api.googlepay.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class TokenizationSpecificationParameters(
    @SerializedName("gateway")
    val gateway: String,
    @SerializedName("gatewayMerchantId")
    val gatewayMerchantId: String,
)
