/*
 * Runs one payment event as a task: it checks the three required ids, checks the card info of the
 * payment methods, then passes an EventPayloadBuilder made from all its fields, together with
 * NamedProvider.instance, to the dependency hub's dispatchWhenReady.
 */
package com.alvotia.internal

import com.alvotia.EventLocation
import com.alvotia.EventProperties
import com.alvotia.PaymentAddress
import com.alvotia.PaymentCoupon
import com.alvotia.PaymentMethod
import com.alvotia.PaymentValue

class PaymentEventTask(
    val accountId: String,
    val externalId: String,
    val location: EventLocation?,
    val paymentMethods: List<PaymentMethod>?,
    val paymentValue: PaymentValue?,
    val coupon: PaymentCoupon?,
    val items: List<PaymentAddress>?,
    val storeId: String,
    val orderId: String?,
    val eventProperties: EventProperties?,
    val description: String?
) : () -> Unit {
    override fun invoke() {
        // accountId, externalId and storeId are checked first and in this order; what a failed
        // check does is left to ParameterValidator.
        ParameterValidator.validate(accountId, "accountId")
        ParameterValidator.validate(externalId, "externalId")
        ParameterValidator.validate(storeId, "storeId")
        // A null list skips this check; the loop stops at the first method whose credit or debit
        // card info fails CardInfoValidator, after reading FlagHolder.ENABLED once, and the event
        // is dispatched in every case.
        if (paymentMethods != null) {
            for (method in paymentMethods) {
                if (!CardInfoValidator.isValid(method.creditCardInfo) || !CardInfoValidator.isValid(method.debitCardInfo)) {
                    FlagHolder.ENABLED.get()
                    break
                }
            }
        }
        // The builder receives the hub itself along with every constructor argument, with
        // accountId passed last.
        val hub = DependencyContainerHolder.getDependencies()
        val provider = NamedProvider.instance
        hub.dispatchWhenReady(provider, EventPayloadBuilder(hub, externalId, location, items, paymentValue, coupon, paymentMethods, storeId, orderId, eventProperties, description, accountId))
    }
}
