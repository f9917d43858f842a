/*
 * Names the checkout endpoints by the string each reports, keeping voucher updates apart from
 * plain checkout updates.
 */
package app.checkout.analytics

enum class CheckoutEndpoint(val apiName: String) {
    UPDATE_CHECKOUT_API("updateCheckout"),
    UPDATE_CHECKOUT_VOUCHER_API("updateCheckoutVoucher"),
    PAY_FOR_CHECKOUT_API("payForCheckout"),
    GET_BASKET_API("getBasket")
}
