package checkoutres

/**
 * Checkout payment string ids read through this name: the app's own R.string.
 */
typealias PaymentStrings = com.renvalio.app.R.string
