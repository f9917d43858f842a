package com.privomex.memberships.api.responses

import kotlinx.serialization.Serializable

/**
 * A link in the upsell's terms: its text and where it leads.
 */
@Serializable
data class LinkUpsell(
    val text: String,
    val url: String,
)
