package app.search

/**
 * The restaurant list.
 */
data object SerpScreen : BackNavigation
