package app.search

/**
 * The redirect to the landing screen when a landing vertical is selected.
 */
data object LandingRedirect : BackNavigation
