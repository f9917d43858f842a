/*
 * Option price payload whose total defaults to null when the field is absent.
 */
package com.privomex.purchase.api.network.model.response

import kotlinx.serialization.Serializable

@Serializable
data class OptionPriceResponse(
    val total: Int? = null,
)
