package app.payments.view2

/**
 * Resolves a payment method id to an icon URI, or null when no icon is known.
 */
interface PaymentIconSource {
    /**
     * Callers must handle null for any id without a mapped icon.
     */
    fun iconUriFor(id: String): String?
}
