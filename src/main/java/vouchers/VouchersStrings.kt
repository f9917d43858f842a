package vouchers

/**
 * The vouchers screen's string resources, under the name the screen imports.
 */
typealias VouchersStrings = com.renvalio.app.R.string
