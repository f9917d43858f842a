/*
 * Names the checkout and basket API calls reported in analytics; the payForCheckout entries split
 * one call into its plain, awaiting-action and accepted outcomes.
 */
package app.checkout.analytics

enum class CheckoutApiType(val apiName: String) {
    GET_CHECKOUT_API("getCheckoutApi"),
    UPDATE_CHECKOUT_API("updateCheckoutApi"),
    PAY_FOR_CHECKOUT_API("payForCheckoutApi"),
    PAY_FOR_CHECKOUT_API_AWAITING_ACTION("payForCheckoutApi_awaitingAction"),
    PAY_FOR_CHECKOUT_API_ACCEPTED("payForCheckoutApi_accepted"),
    GET_BASKET_API("getBasketApi")
}
