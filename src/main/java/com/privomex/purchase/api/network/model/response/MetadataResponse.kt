/*
 * Holds optional metadata items and an action name, each null when absent.
 */
package com.privomex.purchase.api.network.model.response

import kotlinx.serialization.Serializable

@Serializable
data class MetadataResponse(
    val items: List<MetadataItemResponse>? = null,
    val actionName: String? = null,
)
