package com.renvalio.payments.paymentproviders.view.composable.paymentproviders

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import strings.PaymentStrings

/**
 * Section header item lambdas used by `PaymentProvidersList`, created once
 * so they are not reallocated on recomposition.
 */
internal object PaymentProvidersListSingletons {
    /**
     * The two headers differ only in the string resource passed to showPaymentOptionsHeader; keep
     * them as stored vals so each keeps one instance.
     */
    val yourPaymentMethodsHeader: @Composable LazyItemScope.() -> Unit = {
        PaymentOptionsHeader(PaymentStrings.payment_options_your_payment_methods)
    }

    val paymentMethodsHeader: @Composable LazyItemScope.() -> Unit = {
        PaymentOptionsHeader(PaymentStrings.payment_options_payment_methods)
    }
}
