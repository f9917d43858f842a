package app.resources4

/**
 * Drawable ids that views read: the app's own R.drawable.
 */
typealias DrawableResources = com.renvalio.app.R.drawable
