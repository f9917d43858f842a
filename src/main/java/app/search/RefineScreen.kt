package app.search

/**
 * The refine (cuisines and filters) screen.
 */
data object RefineScreen : Screen2, BackNavigation
