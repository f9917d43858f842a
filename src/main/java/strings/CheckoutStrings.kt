package strings

/**
 * Checkout string ids read through this name: the app's own R.string.
 */
typealias CheckoutStrings = com.renvalio.app.R.string
