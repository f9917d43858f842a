/*
 * Turns tipping payment methods that arrive as text labels into readable entries for display,
 * keeping input order. Each label is matched exactly to an integer id from PaymentMethod, and
 * entries whose label has no match are dropped. The id is then turned into display text through
 * getPaymentMethodName and TextProvider. Any banks attached to a method are copied across with
 * their text and value unchanged.
 */
package com.telvinor.android.core.tipping.mapper

import com.telvinor.android.common.TextProvider
import com.telvinor.android.common.tools.getPaymentMethodName
import com.telvinor.android.core.tipping.model.ReadableTippingBank
import com.telvinor.android.core.tipping.model.ReadableTippingPaymentMethod
import com.telvinor.android.core.tipping.model.TippingBank
import com.telvinor.android.core.tipping.model.TippingPaymentMethod
import com.telvinor.android.domain.paymentmethod.PaymentMethod

import javax.inject.Inject

class ReadableTippingPaymentsMapper @Inject constructor() {

    fun map(payments: List<TippingPaymentMethod>): List<ReadableTippingPaymentMethod> =
        payments.mapNotNull { payment ->
            map(payment)
        }

    private fun map(payment: TippingPaymentMethod): ReadableTippingPaymentMethod? {
        // A null here makes the public map drop this entry through mapNotNull, so an unknown label
        // never reaches the readable list.
        val paymentMethod = getPaymentMethod(payment.text) ?: return null
        return ReadableTippingPaymentMethod(
            getReadablePaymentMethod(paymentMethod),
            payment.value,
            paymentMethod,
            mapBanks(payment.banks)
        )
    }

    /**
     * The match is exact and case-sensitive, so "paypal" gives null while "PayPal" gives 18.
     */
    fun getPaymentMethod(text: String) = when (text) {
        "iDEAL" -> PaymentMethod.PAYMENT_IDEAL
        "PayPal" -> PaymentMethod.PAYMENT_PAYPAL
        "Klarna/SOFORT" -> PaymentMethod.PAYMENT_KLARNA
        "Bancontact/MisterCash" -> PaymentMethod.PAYMENT_BANCONTACT
        "PayWithGoogle" -> PaymentMethod.PAYMENT_GOOGLE_PAY
        "Dotpayonlinebanking" -> PaymentMethod.PAYMENT_DOT_PAY
        "Creditcard" -> PaymentMethod.PAYMENT_CREDITCARD
        else -> null
    }

    fun getReadablePaymentMethod(paymentMethodId: Int) =
        TextProvider.get(getPaymentMethodName(paymentMethodId))

    /**
     * The target list is sized to the input up front, and each bank keeps its position.
     */
    private fun mapBanks(banks: List<TippingBank>) =
        banks.mapTo(ArrayList(banks.size)) { bank ->
            ReadableTippingBank(bank.text, bank.value)
        }

}
