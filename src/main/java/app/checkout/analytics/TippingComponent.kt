/*
 * Names the custom and default tip choices and the payment restriction banner for analytics.
 */
package app.checkout.analytics

enum class TippingComponent(val componentName: String){
    TIP_SELECT_CUSTOM("tipYourCourierCustom"),
    TIP_SELECT_DEFAULT("tipYourCourierDefault"),
    TIP_PAYMENT_RESTRICT_BANNER("paymentRestrictionBanner")
}
