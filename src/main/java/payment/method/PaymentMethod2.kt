/*
 * Enumerates payment methods, pairing each constant with a fixed string in value. The strings do
 * not always match the constant names, so code that matches outside text must compare against
 * value rather than name.
 */
package payment.method

enum class PaymentMethod2(val value: String) {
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
     * Unlike the other values, this one starts with a capital letter, so a case-sensitive match
     * needs "None" exactly.
     */
    NONE("None");

    companion object
}
