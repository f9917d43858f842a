/*
 * Decodes the capitalized Basket and Menu JSON keys into two optional brand entries.
 */
package com.renvalio.branded.experience.network.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Null defaults let either key be left out of the payload.
 */
@Serializable
internal data class Banners(
    @SerialName("Basket")
    val basket: Brand? = null,
    @SerialName("Menu")
    val menu: Brand? = null,
)
