package app.search

/**
 * The landing screen, opened from the restaurant list.
 */
data object SearchHomeScreen : BackNavigation
