package resources

/**
 * The styleable attribute tables of custom views and behaviours: the app's own R.styleable.
 */
typealias Styleable = com.renvalio.app.R.styleable
