package com.alvotia

import java.util.Locale

// The fraud SDK's public value types: plain data with the members the SDK's internals read
// (com.alvotia.internal's mappers and event tasks).

/** A location the app reports with an event. */
data class EventLocation(val latitude: Double, val longitude: Double, val timestamp: Long)

/** An address the app reports with an event. */
data class EventAddress(
    val latitude: Double? = null,
    val longitude: Double? = null,
    val street: String? = null,
    val number: String? = null,
    val neighborhood: String? = null,
    val city: String? = null,
    val state: String? = null,
    val postalCode: String? = null,
    val countryName: String? = null,
    val countryCode: String? = null,
    val addressLine: String? = null,
    val locale: Locale? = null,
)

/** Free-form properties of an event, sent as text. */
class EventProperties(private val properties: Map<String, Any> = emptyMap()) {
    fun toMap(): Map<String, Any> = properties
}

/** A card: its BIN, last four digits and expiry. */
data class CardInfo(
    val bin: String,
    val lastFourDigits: String,
    val expiryYear: String? = null,
    val expiryMonth: String? = null,
)

/** A payment method used in a payment event. */
data class PaymentMethod(
    val type: String,
    val identifier: String? = null,
    val brand: String? = null,
    val creditCardInfo: CardInfo? = null,
    val debitCardInfo: CardInfo? = null,
)

/** The amount of a payment. */
data class PaymentValue(
    val amount: Double,
    val currency: String? = null,
    val installments: Int? = null,
    val discountAmount: Double? = null,
)

/** A coupon used in a payment. */
data class PaymentCoupon(
    val type: String,
    val value: Double? = null,
    val maxDiscount: Double? = null,
    val id: String? = null,
    val name: String? = null,
)

/** A billing or shipping address of a payment. */
data class PaymentAddress(val type: String, val address: EventAddress?)

/** How a request for a request token ended. */
enum class RequestTokenStatus {
    SUCCESS,
    TIMEOUT,
    INTERNAL_ERROR,
    SDK_NOT_INITIALIZED,
    TOKEN_CALL_SYNC_ON_MAIN_THREAD,
}

/** A request token (empty unless [status] is SUCCESS) with how its request ended. */
data class RequestTokenWithStatus(val token: String, val status: RequestTokenStatus)

/** Receives the result of an asynchronous call. */
fun interface Callback {
    fun onCompleted(result: Any?)
}

/** Options of [Alvotia.init]. */
data class AlvotiaOptions(
    val appId: String? = null,
    val logEnabled: Boolean = false,
    val locationEnabled: Boolean = false,
    val installedAppsCollectionEnabled: Boolean = false,
)
