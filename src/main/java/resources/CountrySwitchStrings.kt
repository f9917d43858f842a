package resources

/**
 * Country switcher string ids read through this name: the app's own R.string.
 */
typealias CountrySwitchStrings = com.renvalio.app.R.string
