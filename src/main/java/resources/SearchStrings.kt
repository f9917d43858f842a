package resources

/**
 * Search string ids read through this name: the app's own R.string.
 */
typealias SearchStrings = com.renvalio.app.R.string
