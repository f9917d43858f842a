/*
 * Holds one composable lambda, created once with the object, that renders PaymentSelect with the
 * checkout state supplied by VanillaCheckoutStatePreviewProvider.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.runtime.Composable
import app.preview5.VanillaCheckoutStatePreviewProvider

object ComposableSingletonsPaymentSelectKt {
    val paymentSelectLambda = 
        @Composable
        {
            PaymentSelect(displayCustomerDetails = VanillaCheckoutStatePreviewProvider.provideCheckoutState())
        }

}
