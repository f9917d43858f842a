package resources

/**
 * Layout ids read through this name: the app's own R.layout.
 */
typealias LayoutRes = com.renvalio.app.R.layout
