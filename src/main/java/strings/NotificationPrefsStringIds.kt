package strings

/**
 * The notification preferences' string ids, under the name the screen imports (the app's R.string).
 */
typealias NotificationPrefsStringIds = com.renvalio.app.R.string
