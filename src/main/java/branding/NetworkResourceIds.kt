package branding

/**
 * The branding string ids read as NetworkResourceIds.x (the Plus brand name of the nav bar
 * header) are the app's R.string ids (strings in res/values/strings.xml).
 */
typealias NetworkResourceIds = com.renvalio.app.R.string
