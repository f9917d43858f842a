/*
 * Sealed marker for search-results actions, so when expressions can be exhaustive.
 */
package app.search.domain

sealed interface SerpAction
