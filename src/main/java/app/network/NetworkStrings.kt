package app.network

/**
 * String ids read through this name: the app's own R.string (as Cuisine2).
 */
typealias NetworkStrings = com.renvalio.app.R.string
