/*
 * Shared auth method and card network lists used by the country configs.
 */
package app.payments.googlepay

object GooglePayConstants {
    const val VERSION = 1
    val panAndCryptogramAuthMethods: List<String> = listOf(
        "PAN_ONLY",
        "CRYPTOGRAM_3DS"
    )
    val cryptogramAuthMethods: List<String> = listOf(
        "CRYPTOGRAM_3DS"
    )
    /**
     * Adds AMEX to the Mastercard and Visa pair in basicCardNetworks.
     */
    val fullCardNetworks: List<String> = listOf(
        "MASTERCARD", "VISA", "AMEX"
    )
    val basicCardNetworks: List<String> = listOf(
        "MASTERCARD", "VISA"
    )
}
