package resources

/**
 * Plural ids of the receipt's refund card read through this name: the app's own R.plurals.
 */
typealias OrderSummaryPlurals = com.renvalio.app.R.plurals
