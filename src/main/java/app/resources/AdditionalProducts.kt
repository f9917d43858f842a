package app.resources

/**
 * Plural ids of the receipt's item rows read through this name: the app's own R.plurals.
 */
typealias AdditionalProducts = com.renvalio.app.R.plurals
