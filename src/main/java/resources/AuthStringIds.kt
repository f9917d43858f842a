package resources

/**
 * Sign-in and account string ids read through this name: the app's own R.string.
 */
typealias AuthStringIds = com.renvalio.app.R.string
