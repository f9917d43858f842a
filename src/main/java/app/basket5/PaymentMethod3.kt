/*
 * Lists the payment methods, each tied to the text value that fromValue matches against.
 */
package app.basket5

enum class PaymentMethod3(val value: String) {
    ACCOUNT_CREDIT("accountcredit"),
    AFTER_PAY("afterpay"),
    AMAZON_PAY("amazonpay"),
    APPLE_PAY("applepay"),
    BIT_PAY("bitpay"),
    CASH("cash"),
    CONECS_BIMPLI("conecs_bimpli"),
    CONECS_SODEXO("conecs_sodexo"),
    CONECS_UP("conecs_up"),
    CREDIT_CARD("creditcard"),
    EPS("eps"),
    GIFT_CARD("giftcard"),
    GOOGLE_PAY("googlepay"),
    HOME_CREDIT_CARD("home_creditcard"),
    HOME_DEBIT_CARD("home_debitcard"),
    I_DEAL("ideal"),
    JET_PAY("lanralia"),
    JET_PLUS_CREDIT("jetcredit"),
    MEAL_VOUCHER("meal_voucher"),
    MOBILE_PAY("mobilepay"),
    OPEN_BANKING("openbanking"),
    PAY_PAL("paypal"),
    PAY_PAL_BRAINTREE("paypal_braintree"),
    PAY_U("payu"),
    POST_FINANCE("postfinance"),
    SOFORT("sofort"),
    TWINT("twint"),
    VOUCHER("voucher"),
    /**
     * fromValue returns NONE for any text that no entry matches, and also for "none" in any case.
     */
    NONE("None");

    companion object {
        fun fromValue(value: String): PaymentMethod3 {
            // Scans entries in declaration order and returns the first case-insensitive match, so
            // "PayPal" gives PAY_PAL. Because every value is distinct, the order would matter only
            // if a duplicate value were added.
            return entries.find { it.value.equals(value, ignoreCase = true) } ?: NONE
        }
    }
}
