/*
 * Carries one item's metadata, an itemConfigurationHash string plus product details, and every
 * field is required when decoding.
 */
package com.privomex.purchase.api.network.model.response

import kotlinx.serialization.Serializable

@Serializable
data class MetadataItemResponse(
    val itemConfigurationHash: String,
    val productId: String,
    val name: String,
    val description: String,
    val quantity: Int,
)
