package app.search.domain

/**
 * Sent right after SetRefreshMode(true) when the user pulls the list to refresh.
 */
data object ResetRefreshMode : SerpAction
