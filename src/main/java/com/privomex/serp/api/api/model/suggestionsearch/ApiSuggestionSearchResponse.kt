/*
 * Serializable holder with a single field: the list of suggestion terms.
 */
package com.privomex.serp.api.api.model.suggestionsearch

import kotlinx.serialization.Serializable

@Serializable
data class ApiSuggestionSearchResponse(
    val terms: List<ApiSuggestionTerm>
)
