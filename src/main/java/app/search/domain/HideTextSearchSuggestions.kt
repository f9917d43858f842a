package app.search.domain

/**
 * Field-free singleton SerpAction, so every reference is the one shared instance.
 */
data object HideTextSearchSuggestions : SerpAction
