/*
 * Turns a CustomerDetailsEvents receiver into a no-argument function value whose call runs
 * onDeliveryInstructionsClicked.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import checkout.customerdetails.events.CustomerDetailsEvents
import kotlin.jvm.internal.FunctionReferenceImpl

private class PartnerPrivacyPolicyAdapter(receiver: Any?) : FunctionReferenceImpl(
    0,
    receiver,
    CustomerDetailsEvents::class.java,
    "partnerPrivacyPolicyClicked",
    "partnerPrivacyPolicyClicked()V",
    0,
), () -> Any? {
    /**
     * The receiver is cast on every call, so a wrong type only fails when the value is invoked.
     */
    override operator fun invoke() {
        (receiver as CustomerDetailsEvents).onDeliveryInstructionsClicked()
    }
}
