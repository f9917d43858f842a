package app.core

/**
 * String ids of the language names and regions read through this name: the app's own R.string.
 */
typealias LanguageApiDefaults = com.renvalio.app.R.string
