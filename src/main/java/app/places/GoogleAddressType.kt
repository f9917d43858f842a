package app.places

/**
 * The place types an address suggestions request narrows the results to, as the autocomplete
 * service takes them (its googleTypes parameter).
 */
@JvmInline
value class GoogleAddressType(val addressType: String)
