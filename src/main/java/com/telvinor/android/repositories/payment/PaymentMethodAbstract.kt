/*
 * Holds a payment method's id and fee settings, maps the id to a PaymentMethodType, and computes
 * the transaction fee for a price; a zero price returns an unscaled zero early.
 */
package com.telvinor.android.repositories.payment

import com.telvinor.android.repositories.enums.PaymentMethodType

import java.io.Serializable
import java.math.BigDecimal
import java.math.RoundingMode

open class PaymentMethodAbstract(
    val id: Int,
    val transactionFixed: BigDecimal,
    val transactionPercentage: BigDecimal
) : Serializable {

    companion object {
        private const val serialVersionUID = -1
    }

    fun getType(): PaymentMethodType {
        return PaymentMethodType.getValue(id)
    }

    open fun processPayment() {
    }

    fun calculateTransactionCosts(price: BigDecimal): BigDecimal {
        if (price.compareTo(BigDecimal.ZERO) == 0) {
            return BigDecimal.ZERO
        }

        // A positive fixed fee takes precedence over any percentage; e.g. fixed 0 and percentage
        // 2.5 on price 20.00 gives 20.00*2.5/100 = 0.50000, rounded to 0.50, and dividing by 100
        // always terminates, so divide needs no rounding mode.
        val transactionCosts = if (transactionFixed > BigDecimal.ZERO) {
            transactionFixed
        } else if (transactionPercentage > BigDecimal.ZERO) {
            (price * transactionPercentage).divide(BigDecimal("100"))
        } else {
            BigDecimal.ZERO
        }

        return transactionCosts.setScale(2, RoundingMode.HALF_UP)
    }
}
