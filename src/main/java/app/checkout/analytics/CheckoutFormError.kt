/*
 * Lists checkout form error kinds, each with the short string logged for it.
 */
package app.checkout.analytics

enum class CheckoutFormError(val errorMessage: String) {
    NAME_ERROR("name"),
    PHONE_ERROR("phone"),
    ADDRESS_ERROR("address"),
    PAYMENT_ERROR("payment"),
    VOUCHER_VALIDATION_ERROR("voucher_validation")
}
