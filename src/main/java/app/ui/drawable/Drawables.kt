package app.ui.drawable

/**
 * The app's drawables, as the order screens name them.
 */
typealias Drawables = com.renvalio.app.R.drawable
