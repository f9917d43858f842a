package widgets

/**
 * The shared widgets' layouts (the full-screen loading layout): the app's own layout resources.
 */
typealias ButtonStyles = com.renvalio.app.R.layout
