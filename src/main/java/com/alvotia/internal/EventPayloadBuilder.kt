/*
 * Turns an event's raw inputs into one combined payload and stores it as the session's pending
 * request when invoked. invoke first asks context.cache to build the base request from the event
 * type, session id, properties, user id and tag. It then converts addresses, payment methods,
 * location, payment value and coupon into their payload types. Finally it sets the resulting
 * SettingsBundle on context.session.pendingRequest, with any null input left as null in the
 * bundle.
 */
package com.alvotia.internal

import com.alvotia.CardInfo
import com.alvotia.EventLocation
import com.alvotia.EventProperties
import com.alvotia.PaymentAddress
import com.alvotia.PaymentCoupon
import com.alvotia.PaymentMethod
import com.alvotia.PaymentValue

internal class EventPayloadBuilder(
    private val context: CollectorHub,
    private val eventType: String,
    private val location: EventLocation?,
    private val addresses: List<PaymentAddress>?,
    private val paymentValue: PaymentValue?,
    private val coupon: PaymentCoupon?,
    private val paymentMethods: List<PaymentMethod>?,
    private val deviceId: String,
    private val sessionId: String?,
    private val properties: EventProperties?,
    private val userId: String?,
    private val tag: String,
) : Function0<Unit> {
    override fun invoke() {
        val request = context.cache.buildEvent(
            eventType,
            sessionId,
            properties,
            userId,
            tag
        )

        // Each address becomes a KeyedEntry of its type and AddressMapper.toDetails of its
        // address; a null list stays null, while an empty list yields an empty ArrayList.
        val payloadAddresses = addresses?.mapTo(ArrayList<Any?>()) { unmappedAddress ->
            KeyedEntry(unmappedAddress.type, AddressMapper.toDetails(unmappedAddress.address))
        }

        // Credit and debit card info are mapped identically into DeviceIdentity (bin, last four
        // digits, expiry year, expiry month); a missing card leaves null in that slot.
        val payloadPaymentMethods = paymentMethods?.mapTo(ArrayList<Any?>()) { paymentMethod ->
            ResourceBinding(
                paymentMethod.type,
                paymentMethod.creditCardInfo?.let { card: CardInfo -> DeviceIdentity(
                    card.bin,
                    card.lastFourDigits,
                    card.expiryYear,
                    card.expiryMonth
                ) },
                paymentMethod.debitCardInfo?.let { card: CardInfo -> DeviceIdentity(
                    card.bin,
                    card.lastFourDigits,
                    card.expiryYear,
                    card.expiryMonth
                ) },
                paymentMethod.identifier,
                paymentMethod.brand
            )
        }

        // Location, payment value and coupon are converted only when present; otherwise null goes
        // into the bundle, and deviceId is always included.
        context.session.pendingRequest.set(
            SettingsBundle(
                request,
                location?.let { CoordinateRecord(it.latitude, it.longitude, it.timestamp) },
                payloadAddresses,
                paymentValue?.let { MetricSample(
                    it.amount,
                    it.currency,
                    it.installments,
                    it.discountAmount
                ) },
                payloadPaymentMethods,
                coupon?.let { LocationFix(
                    it.type,
                    it.value,
                    it.maxDiscount,
                    it.id,
                    it.name
                ) },
                deviceId
            )
        )
    }
}
