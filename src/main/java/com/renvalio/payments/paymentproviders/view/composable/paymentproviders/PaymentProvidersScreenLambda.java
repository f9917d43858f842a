/*
 * Adapts PaymentProvidersListItemKt.invokePreviewContent to Function2, forwarding the
 * PreviewStateB captured at construction with the cast Composer and Integer.
 */
package com.renvalio.payments.paymentproviders.view.composable.paymentproviders;

import androidx.compose.runtime.Composer;

import app.preview2.PreviewStateB;

import kotlin.jvm.functions.Function2;

public final class PaymentProvidersScreenLambda implements Function2 {
    private final PreviewStateB state;

    public PaymentProvidersScreenLambda(PreviewStateB state) {
        this.state = state;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        // The same state instance is passed on every call.
        return PaymentProvidersListItemKt.invokePreviewContent(this.state, (Composer) composer, (Integer) flags);
    }
}
