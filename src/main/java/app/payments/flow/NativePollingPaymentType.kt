/*
 * Lists the payment types that are polled natively, each with the id string it is matched against.
 */
package app.payments.flow

enum class NativePollingPaymentType(val paymentId: String) {
    TWINT("twint"),
    IDEAL("ideal"),
    OPEN_BANKING("openbanking"),
}
