package com.privomex.memberships.api.responses

import kotlinx.serialization.Serializable

/**
 * A benefit's icon, by the URL of its image.
 */
@Serializable
data class IconUpsell(
    val url: String,
)
