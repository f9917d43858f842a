package app.strings

/**
 * Order summary string ids read through this name: the app's own R.string.
 */
typealias OrderSummaryStrings = com.renvalio.app.R.string
