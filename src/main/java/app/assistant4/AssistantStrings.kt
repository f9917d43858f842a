package app.assistant4

/**
 * The string ids the assistant code reads as AssistantStrings.x are the app's R.string ids
 * (strings in res/values/strings.xml).
 */
typealias AssistantStrings = com.renvalio.app.R.string
