package resources

/**
 * Drawable ids read through this name: the app's own R.drawable.
 */
typealias DrawableIds = com.renvalio.app.R.drawable
