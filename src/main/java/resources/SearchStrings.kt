package resources

/**
 * Search string ids read through this name: every reader takes a quantity string, so the app's own R.plurals.
 */
typealias SearchStrings = com.renvalio.app.R.plurals
