/*
 * Serializable wrapper around a required list of tag strings.
 */
package com.privomex.purchase.status.api.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class StorefrontResponse(
    val tags: List<String>,
)
