/*
 * Singleton screen for text search suggestions that implements BackNavigation.
 */
package app.search

data object TextSearchSuggestionsScreen : BackNavigation
