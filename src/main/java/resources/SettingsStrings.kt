package resources

/**
 * The settings screens' string ids: the app's own R.string.
 */
typealias SettingsStrings = com.renvalio.app.R.string
