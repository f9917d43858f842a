package resources

/**
 * Menu resource ids read through this name: the app's own R.menu.
 */
typealias MenuRes = com.renvalio.app.R.menu
