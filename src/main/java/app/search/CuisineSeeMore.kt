package app.search

/**
 * The cuisines carousel's see-more entry.
 */
data object CuisineSeeMore : BackNavigation
