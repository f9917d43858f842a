/*
 * Payment methods are identified by integer ids kept as companion constants, while each instance
 * holds only a string id and two optional cost amounts. The companion fills PAYMENT_METHODS with
 * all 18 ids when it is first loaded. getName maps each of those ids to three strings, and any
 * other id gets a fallback triple. Code elsewhere, such as the order-mode and online checks,
 * compares plain Int values against these constants instead of using instances.
 */
package com.telvinor.android.domain.paymentmethod

import java.io.Serializable
import java.math.BigDecimal

/**
 * A payment method with its id and the fixed and percentage costs it adds.
 */
class PaymentMethod : Serializable {
    /**
     * This is a String, while the companion ids are Int, so code that links the two has to convert
     * between them.
     */
    var id: String? = null
    /**
     * Both costs stay null until assigned, so readers must handle a missing value.
     */
    var fixedCosts: BigDecimal? = null
    var percentageCosts: BigDecimal? = null

    companion object {
        /**
         * A fixed serialVersionUID keeps Java serialization of earlier stored instances readable;
         * changing it makes those instances fail to deserialize.
         */
        private const val serialVersionUID = -4136451535640230517L
        const val PAYMENT_CASH = 0
        const val PAYMENT_PIN_HOME = 2
        const val PAYMENT_IDEAL = 3
        const val PAYMENT_CC_HOME = 4
        const val PAYMENT_CREDITCARD = 6
        const val PAYMENT_VOUCHER = 13
        const val PAYMENT_PAYPAL = 18
        const val PAYMENT_BANCONTACT_HOME = 20
        const val PAYMENT_KLARNA = 15
        const val PAYMENT_BANCONTACT = 16
        const val PAYMENT_CHEQUE = 17
        const val PAYMENT_GOOGLE_PAY = 30
        const val PAYMENT_PAYU = 31
        const val PAYMENT_POST_FINANCE = 26
        const val PAYMENT_TAKEAWAY_PAY = 34
        const val PAYMENT_MEAL_VOUCHER = 9
        const val PAYMENT_SODEXO = 36
        const val PAYMENT_DOT_PAY = 99

        /**
         * The order comes from the init block, not from the numeric ids; for example, CHEQUE (17)
         * comes after TAKEAWAY_PAY (34) and before MEAL_VOUCHER (9).
         */
        val PAYMENT_METHODS: MutableList<Int> = ArrayList()

        init {
            PAYMENT_METHODS.add(PAYMENT_CASH)
            PAYMENT_METHODS.add(PAYMENT_PIN_HOME)
            PAYMENT_METHODS.add(PAYMENT_IDEAL)
            PAYMENT_METHODS.add(PAYMENT_CC_HOME)
            PAYMENT_METHODS.add(PAYMENT_CREDITCARD)
            PAYMENT_METHODS.add(PAYMENT_VOUCHER)
            PAYMENT_METHODS.add(PAYMENT_KLARNA)
            PAYMENT_METHODS.add(PAYMENT_BANCONTACT)
            PAYMENT_METHODS.add(PAYMENT_PAYPAL)
            PAYMENT_METHODS.add(PAYMENT_BANCONTACT_HOME)
            PAYMENT_METHODS.add(PAYMENT_POST_FINANCE)
            PAYMENT_METHODS.add(PAYMENT_GOOGLE_PAY)
            PAYMENT_METHODS.add(PAYMENT_PAYU)
            PAYMENT_METHODS.add(PAYMENT_TAKEAWAY_PAY)
            PAYMENT_METHODS.add(PAYMENT_CHEQUE)
            PAYMENT_METHODS.add(PAYMENT_MEAL_VOUCHER)
            PAYMENT_METHODS.add(PAYMENT_SODEXO)
            PAYMENT_METHODS.add(PAYMENT_DOT_PAY)
        }

        /**
         * Every constant has its own branch, and all of them start with "checkout", "payment". The
         * third part does not always echo the constant name: KLARNA gives "sofort" and GOOGLE_PAY
         * gives "android_pay". An unlisted id such as 5 falls to the "menu", "header",
         * "distance_unknown" triple.
         */
        fun getName(id: Int): Triple<String, String, String> = when (id) {
            PAYMENT_CREDITCARD -> Triple("checkout", "payment", "creditcard")
            PAYMENT_CASH -> Triple("checkout", "payment", "cash")
            PAYMENT_IDEAL -> Triple("checkout", "payment", "ideal")
            PAYMENT_KLARNA -> Triple("checkout", "payment", "sofort")
            PAYMENT_PAYPAL -> Triple("checkout", "payment", "paypal")
            PAYMENT_POST_FINANCE -> Triple("checkout", "payment", "post_finance")
            PAYMENT_SODEXO -> Triple("checkout", "payment", "sodexo")
            PAYMENT_PIN_HOME -> Triple("checkout", "payment", "mobile_pin")
            PAYMENT_CC_HOME -> Triple("checkout", "payment", "mobile_creditcard")
            PAYMENT_BANCONTACT_HOME -> Triple("checkout", "payment", "mobile_bancontact")
            PAYMENT_PAYU -> Triple("checkout", "payment", "payu")
            PAYMENT_VOUCHER -> Triple("checkout", "payment", "voucher")
            PAYMENT_MEAL_VOUCHER -> Triple("checkout", "payment", "mealvoucher")
            PAYMENT_CHEQUE -> Triple("checkout", "payment", "cheque")
            PAYMENT_GOOGLE_PAY -> Triple("checkout", "payment", "android_pay")
            PAYMENT_TAKEAWAY_PAY -> Triple("checkout", "payment", "takeaway_pay")
            PAYMENT_DOT_PAY -> Triple("checkout", "payment", "dotpay")
            else -> {
                Triple("menu", "header", "distance_unknown")
            }
        }
    }
}
