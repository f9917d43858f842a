/*
 * Holds paging fields decoded from JSON by kotlinx.serialization.
 */
package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * All fields are optional; count defaults to 0, and paginationToken is read from the JSON key
 * token.
 */
@Serializable
data class OrderHistoryPaginationResponse(
    val total: Int? = null,
    val count: Int = 0,
    @SerialName("token") val paginationToken: String? = null,
)
