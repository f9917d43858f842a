package strings

/**
 * Account string ids read through this name: the app's own R.string.
 */
typealias AccountStrings = com.renvalio.app.R.string
