/*
 * Holds the partner id, basket id and money values that a consent event is built from. Consent is
 * the only subtype, and it adds the verification provider.
 */
package consent3

sealed class ConsentData {
    abstract val partnerId: String
    abstract val basketId: String
    abstract val basketTotal: Double
    abstract val deliveryFee: Double
    abstract val serviceFee: Double

    data class Consent(
        override val partnerId: String,
        override val basketId: String,
        override val basketTotal: Double,
        override val deliveryFee: Double,
        override val serviceFee: Double,
        val provider: ConsentProvider,
    ) : ConsentData() {
        /**
         * Each provider constant maps to the alias string that the tracker reports.
         */
        enum class ConsentProvider(
            val alias: String,
        ) {
            Criipto("criipto for DK")
        }
    }
}
