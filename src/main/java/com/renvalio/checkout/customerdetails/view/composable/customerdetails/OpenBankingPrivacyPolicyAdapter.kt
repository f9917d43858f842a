/*
 * Turns a CustomerDetailsEvents receiver into a no-argument function value whose call runs
 * onPaymentMethodsClicked.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import checkout.customerdetails.events.CustomerDetailsEvents
import kotlin.jvm.internal.FunctionReferenceImpl

private class OpenBankingPrivacyPolicyAdapter(receiver: Any?) : FunctionReferenceImpl(
    0,
    receiver,
    CustomerDetailsEvents::class.java,
    "openBankingPrivacyPolicyClicked",
    "openBankingPrivacyPolicyClicked()V",
    0,
), () -> Any? {
    /**
     * The cast happens per call, so the receiver type is only checked when the value is invoked.
     */
    override operator fun invoke() {
        (receiver as CustomerDetailsEvents).onPaymentMethodsClicked()
    }
}
