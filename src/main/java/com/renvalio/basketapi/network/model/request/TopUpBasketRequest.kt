/*
 * Serializable request body naming the restaurant whose basket should be topped up.
 */
package com.renvalio.basketapi.network.model.request

import kotlinx.serialization.Serializable

@Serializable
internal data class TopUpBasketRequest(val restaurantId: String)
