package app.search.domain

/**
 * Sent once the screen has carried out the pending navigation, so it is not carried out again.
 */
data object ClearNavigation : SerpAction
