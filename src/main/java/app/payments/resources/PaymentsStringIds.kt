package app.payments.resources

/**
 * Payments string ids read through this name: the app's own R.string.
 */
typealias PaymentsStringIds = com.renvalio.app.R.string
