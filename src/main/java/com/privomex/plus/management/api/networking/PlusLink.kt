/*
 * Serializable url-and-text pair, with both fields required when decoding.
 */
package com.privomex.plus.management.api.networking

import kotlinx.serialization.Serializable

@Serializable
data class PlusLink(
    val url: String,
    val text: String
)
