/*
 * One suggestion term with its category and a nullable partner id.
 */
package com.privomex.serp.api.api.model.suggestionsearch

import kotlinx.serialization.Serializable

@Serializable
data class ApiSuggestionTerm(
    val term: String,
    val classification: ApiSuggestionCategory,
    val partnerId: String?
)
