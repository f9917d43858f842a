/*
 * Serializable question entry holding a non-null topic and content string.
 */
package com.privomex.memberships.api.responses

import kotlinx.serialization.Serializable

@Serializable
data class QuestionUpsell(
    val topic: String,
    val content: String,
)
