package checkout.customerdetails.usecases

import order.tracking.ValueProvider

enum class CurrencyCode(override val value: String) : ValueProvider {
    AUD("AUD"),
    BGN("BGN"),
    CAD("CAD"),
    CHF("CHF"),
    DKK("DKK"),
    EUR("EUR"),
    GBP("GBP"),
    PLN("PLN"),
    USD("USD");

    companion object {
        /**
         * Get a [CurrencyCode] matching the provided [value] ignoring case, or [default]
         * (EUR unless given) if none matches.
         */
        fun fromValue(value: String?, default: CurrencyCode = EUR): CurrencyCode = values().firstOrNull {
            it.value.equals(value, ignoreCase = true)
        } ?: default
    }
}
