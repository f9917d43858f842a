/*
 * Decodes a JSON object that holds only an item key string.
 */
package com.privomex.purchase.api.network.model.response

import kotlinx.serialization.Serializable

@Serializable
data class UpdateItemAvailableActionResponse(
    val itemKey: String
)
