package app.search

/**
 * The help page on fees.
 */
data object FeesInfoScreen : BackNavigation
