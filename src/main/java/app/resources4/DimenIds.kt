package app.resources4

/**
 * Dimension ids that views read (grid spacings ...): the app's own R.dimen.
 */
typealias DimenIds = com.renvalio.app.R.dimen
