package paymentresources

/**
 * Payment drawable ids read through this name: the app's own R.drawable.
 */
typealias PaymentDrawables = com.renvalio.app.R.drawable
