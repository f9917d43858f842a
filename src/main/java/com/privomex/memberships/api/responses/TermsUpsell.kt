/*
 * Serializable terms section pairing a non-null link with its text.
 */
package com.privomex.memberships.api.responses

import kotlinx.serialization.Serializable

@Serializable
data class TermsUpsell(
    val link: LinkUpsell,
    val text: String,
)
