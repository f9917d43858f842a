/*
 * Notification payload with no defaults, so decoding fails when any field, including the nested
 * metadata, is missing.
 */
package com.privomex.purchase.api.network.model.response

import kotlinx.serialization.Serializable

@Serializable
data class NotificationResponse(
    val type: String,
    val code: String,
    val title: String,
    val description: String,
    val tags: List<String>,
    val metadata: MetadataResponse,
    val fallback: Boolean,
)
