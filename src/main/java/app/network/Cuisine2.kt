package app.network

/**
 * String ids (country names, day labels) read through this name: the app's own R.string.
 */
typealias Cuisine2 = com.renvalio.app.R.string
