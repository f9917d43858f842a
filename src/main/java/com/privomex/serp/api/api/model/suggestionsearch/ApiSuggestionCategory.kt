/*
 * Four suggestion classifications, serialized through SuggestionCategorySerializer instead of the
 * default enum-name encoding.
 */
package com.privomex.serp.api.api.model.suggestionsearch

import kotlinx.serialization.Serializable
import ixleno.SuggestionCategorySerializer

@Serializable(with = SuggestionCategorySerializer::class)
enum class ApiSuggestionCategory {
    RESTAURANT, DISH, CUISINE, NONE
}
