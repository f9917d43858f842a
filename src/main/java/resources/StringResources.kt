package resources

/**
 * String ids read through this name: the app's own R.string.
 */
typealias StringResources = com.renvalio.app.R.string
