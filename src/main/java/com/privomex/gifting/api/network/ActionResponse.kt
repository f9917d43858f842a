/*
 * Action from the API: type is required, and text is null when absent.
 */
package com.privomex.gifting.api.network

import kotlinx.serialization.Serializable

@Serializable
data class ActionResponse(
    val text: String? = null,
    val type: String,
)
