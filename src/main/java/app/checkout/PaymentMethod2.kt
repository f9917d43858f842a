/*
 * Pairs each payment method with a lowercase string kept in value.
 */
package app.checkout

/**
 * value differs from name, e.g. PAY_PAL_BRAINTREE gives "paypal_braintree".
 */
enum class PaymentMethod2(val value: String) {
    CASH_CARD("cashcard"),
    GOOGLE_PAY("googlepay"),
    AMAZON_PAY("amazonpay"),
    PAY_PAL("paypal"),
    PAY_PAL_BRAINTREE("paypal_braintree"),
    OPEN_BANKING("openbanking"),
    CASH("cash"),
    CREDIT_CARD("creditcard"),
    AFTERPAY("afterpay");
}
