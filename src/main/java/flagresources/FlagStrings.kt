package flagresources

/**
 * The feature-flag screens' string ids: the app's own R.string.
 */
typealias FlagStrings = com.renvalio.app.R.string
