package app.search

/**
 * A data object has one instance and a readable toString, so every use compares equal.
 */
data object SearchResultsInfoScreen : BackNavigation
