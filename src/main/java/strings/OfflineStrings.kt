package strings

/**
 * The app-support screens' strings (the unsupported-Android dialog, the browser toast): the app's
 * own string resources.
 */
typealias OfflineStrings = com.renvalio.app.R.string
