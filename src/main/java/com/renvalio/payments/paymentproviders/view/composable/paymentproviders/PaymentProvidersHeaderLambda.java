/*
 * Adapts PaymentProvidersSavedListItemKt4.previewContent to Function2, passing null with the cast
 * Composer and Integer. The constructor keeps no state.
 */
package com.renvalio.payments.paymentproviders.view.composable.paymentproviders;

import androidx.compose.runtime.Composer;

import app.preview2.PreviewStateH;

import kotlin.jvm.functions.Function2;

public final class PaymentProvidersHeaderLambda implements Function2 {
    public PaymentProvidersHeaderLambda(PreviewStateH state) {
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        return PaymentProvidersSavedListItemKt4.previewContent(null, (Composer) composer, (Integer) flags);
    }
}
