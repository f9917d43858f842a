package com.privomex.memberships.api.responses

import kotlinx.serialization.Serializable

/**
 * The membership's icon in the upsell, by the URL of its image.
 */
@Serializable
data class IconMembership(
    val url: String,
)
