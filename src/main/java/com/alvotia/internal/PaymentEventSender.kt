/*
 * Deferred action that, when invoked, builds a PaymentEventTask from its captured fields and hands
 * it to Alvotia.runOnAlvotiaThreadIfInitialized under the name sendPaymentEvent. Fields pass
 * through in constructor order, except that a null customerId becomes an empty string through
 * orEmpty. The task is built anew on each invocation.
 */
package com.alvotia.internal

import com.alvotia.EventLocation
import com.alvotia.EventProperties
import com.alvotia.Alvotia
import com.alvotia.PaymentAddress
import com.alvotia.PaymentCoupon
import com.alvotia.PaymentMethod
import com.alvotia.PaymentValue

internal class PaymentEventSender (
    val orderId: String,
    val currency: String,
    val location: EventLocation?,
    val items: List<PaymentMethod>?,
    val value: PaymentValue?,
    val coupon: PaymentCoupon?,
    val coupons: List<PaymentAddress>?,
    val customerId: String?,
    val transactionId: String?,
    val properties: EventProperties?,
    val sessionId: String?
) : () -> Unit {
    override fun invoke() {
        Alvotia.runOnAlvotiaThreadIfInitialized(
            "sendPaymentEvent",
            PaymentEventTask(
                orderId,
                currency,
                location,
                items,
                value,
                coupon,
                coupons,
                customerId.orEmpty(),
                transactionId,
                properties,
                sessionId
            )
        )
    }
}
