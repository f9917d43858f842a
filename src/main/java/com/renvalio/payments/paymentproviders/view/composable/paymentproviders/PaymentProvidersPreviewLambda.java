/*
 * Adapts PaymentProvidersSavedListItemKt.previewLambda to Function2, forwarding the PreviewStateF
 * captured at construction with the cast Composer and Integer.
 */
package com.renvalio.payments.paymentproviders.view.composable.paymentproviders;

import androidx.compose.runtime.Composer;

import app.preview2.PreviewStateF;

import kotlin.jvm.functions.Function2;

public final class PaymentProvidersPreviewLambda implements Function2 {
    private final PreviewStateF state;

    public PaymentProvidersPreviewLambda(PreviewStateF state) {
        this.state = state;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        // Every invocation passes the same captured state object.
        return PaymentProvidersSavedListItemKt.previewLambda(this.state, (Composer) composer, (Integer) flags);
    }
}
