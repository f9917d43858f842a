package com.privomex.gifting.api.network

import kotlinx.serialization.Serializable

/**
 * An icon of the invite or of a benefit; the mappers read only its url.
 */
@Serializable
data class IconInfoResponse(
    val url: String,
)
