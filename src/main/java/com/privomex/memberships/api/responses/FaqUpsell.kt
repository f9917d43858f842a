package com.privomex.memberships.api.responses

import kotlinx.serialization.Serializable

/**
 * The upsell's FAQ box: its title and the questions, in order.
 */
@Serializable
data class FaqUpsell(
    val title: String,
    val questions: List<QuestionUpsell>,
)
