package app.tracking4

/**
 * The string ids the restaurant info composables read as ClientDto.x are the app's R.string ids
 * (strings in res/values/strings.xml).
 */
typealias ClientDto = com.renvalio.app.R.string
