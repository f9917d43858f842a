/*
 * Decodes a delivery fee setup: an optional minimum order value and fee bands, each null when
 * absent.
 */
package com.renvalio.serp.screen.model.models.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DeliveryFees(
    @SerialName("MinimumOrderValue")
    val minimumOrderValue: Int? = null,
    @SerialName("Bands")
    val bands: List<DeliveryFeeBand>? = null,
)
