/*
 * Serializable payload holding one required itemKey string; decoding fails without it.
 */
package com.privomex.purchase.api.network.model.response

import kotlinx.serialization.Serializable

@Serializable
data class RemoveItemAvailableActionResponse(val itemKey: String)
