package app.search

/**
 * The other filters screen.
 */
data object FiltersScreen : BackNavigation
