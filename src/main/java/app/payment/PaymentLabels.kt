package app.payment

/**
 * Payment label string ids read through this name (PaymentLabelConfig): the app's own R.string.
 */
typealias PaymentLabels = com.renvalio.app.R.string
