package app.legal.res

/**
 * The legal section's strings (the legal items' titles): the app's own string resources.
 */
typealias LegalStrings = com.renvalio.app.R.string
