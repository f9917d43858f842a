package commonstrings

/**
 * The app's shared string resources, under the name the screens import.
 */
typealias CommonStrings = com.renvalio.app.R.string
