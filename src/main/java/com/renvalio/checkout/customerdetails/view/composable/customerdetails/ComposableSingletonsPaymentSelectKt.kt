package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.runtime.Composable
import com.renvalio.checkout.customerdetails.view.composable.utils.CheckoutOrderPreviewProvider

object ComposableSingletonsPaymentSelectKt {
    /**
     * Payment selector showing the preview provider's sample order, created once and then reused.
     */
    val paymentSelectLambda = 
        @Composable
        {
            PaymentSelect(order = CheckoutOrderPreviewProvider().order)
        }

}
