package com.alvotia.internal

import com.alvotia.EventLocation
import com.alvotia.EventProperties
import com.alvotia.Alvotia
import com.alvotia.PaymentCoupon
import com.alvotia.PaymentValue

internal class PaymentEventSender (
    val orderId: String,
    val currency: String,
    val location: EventLocation?,
    val items: List<EventItem?>?,
    val value: PaymentValue?,
    val coupon: PaymentCoupon?,
    val coupons: List<PaymentCoupon?>?,
    val customerId: String?,
    val transactionId: String?,
    val properties: EventProperties?,
    val sessionId: String?
) : () -> Unit {
    override fun invoke() {
        Alvotia.runOnAlvotiaThreadIfInitialized(
            "sendPaymentEvent",
            PaymentEvent(
                orderId,
                currency,
                location,
                items,
                value,
                coupon,
                coupons,
                customerId,
                transactionId,
                properties,
                sessionId
            )
        )
    }
}
