/*
 * Serializable header image data: an image URL and its alt text.
 */
package com.privomex.dynamiccontent.api.network

import kotlinx.serialization.Serializable

/**
 * Neither field has a default, so decoded JSON must include both.
 */
@Serializable
data class HeaderImage(
    val url: String,
    val altText: String,
)
