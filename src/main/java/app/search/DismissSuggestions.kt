package app.search

/**
 * Leaving the dish search suggestions.
 */
data object DismissSuggestions : BackNavigation
