/*
 * Holds the content name reported when tipping is unavailable for the payment.
 */
package app.checkout.analytics

enum class TippingContent(val contentName: String){
    TIP_PAYMENT_UNAVAILABLE("tippingPaymentUnavailable")
}
