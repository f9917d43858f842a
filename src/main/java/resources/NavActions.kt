package resources

/**
 * Navigation destination, action and view ids read through this name: the app's own R.id.
 */
typealias NavActions = com.renvalio.app.R.id
