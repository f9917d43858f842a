package assistant

/**
 * The plural ids the assistant code reads as AssistantPlurals.x are the app's R.plurals ids
 * (plurals in res/values/plurals.xml), as AssistantStrings are its R.string ids.
 */
typealias AssistantPlurals = com.renvalio.app.R.plurals
