package resources

/**
 * Offline screen string ids read through this name: the app's own R.string.
 */
typealias OfflineStrings = com.renvalio.app.R.string
