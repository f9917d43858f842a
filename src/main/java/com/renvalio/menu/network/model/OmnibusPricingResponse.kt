/*
 * Wraps the list of lowest-price product entries, which is read from the JSON key "data".
 */
package com.renvalio.menu.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OmnibusPricingResponse(
    @SerialName("data") val discountedProducts: List<ProductLowestPriceResponse>
)
