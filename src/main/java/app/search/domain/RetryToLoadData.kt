/*
 * Stateless search-results action, a single object reused for every retry.
 */
package app.search.domain

data object RetryToLoadData : SerpAction
