/*
 * Stateless search-results action, a single object reused for every dispatch.
 */
package app.search.domain

data object ShowSearchResultsInfoDialog : SerpAction
