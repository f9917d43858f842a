package app.resources4

/**
 * The string ids the menu and basket code reads as StringResources2.x are the app's R.string ids
 * (strings in res/values/strings.xml).
 */
typealias StringResources2 = com.renvalio.app.R.string
