/*
 * Adapts PaymentProvidersSavedListItemKt4.previewWithParams to Function2, forwarding null, the
 * $changed captured at construction, and the cast Composer and Integer.
 */
package com.renvalio.payments.paymentproviders.view.composable.paymentproviders;

import androidx.compose.runtime.Composer;

import app.preview2.PreviewStateH;

import kotlin.jvm.functions.Function2;

public final class PaymentProvidersFooterLambda implements Function2 {
    public final int $changed;

    /**
     * The PreviewStateH argument is not kept.
     */
    public PaymentProvidersFooterLambda(PreviewStateH state, int changed) {
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        return PaymentProvidersSavedListItemKt4.previewWithParams(null, this.$changed, (Composer) composer, (Integer) flags);
    }
}
