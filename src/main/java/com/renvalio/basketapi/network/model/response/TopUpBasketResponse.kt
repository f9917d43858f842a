/*
 * Decoded shape of a basket top-up reply, with the top-up terms nested as their own object.
 */
package com.renvalio.basketapi.network.model.response

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so fields missing from the JSON take that default instead of
 * failing decoding.
 */
@Serializable
internal data class TopUpBasketResponse(
    val basketId: String = "",
    val createDate: String = "",
    val restaurantSeoName: String = "",
    val restaurantId: Long = 0,
    val menuGroupId: String = "",
    val serviceType: String = "",
    val topUp: TopUpInformationResponse = TopUpInformationResponse(),
)
