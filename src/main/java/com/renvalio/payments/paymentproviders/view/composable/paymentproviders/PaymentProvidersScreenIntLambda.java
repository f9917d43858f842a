/*
 * Adapts PaymentProvidersListItemKt.invokePreviewRestart to Function2, forwarding the
 * PreviewStateB and $changed captured at construction along with the invoked Composer and Integer.
 */
package com.renvalio.payments.paymentproviders.view.composable.paymentproviders;

import androidx.compose.runtime.Composer;

import app.preview2.PreviewStateB;

import kotlin.jvm.functions.Function2;

public final class PaymentProvidersScreenIntLambda implements Function2 {
    public final int $changed;
    private final PreviewStateB $state;

    public PaymentProvidersScreenIntLambda(PreviewStateB state, int changed) {
        this.$state = state;
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        // The casts throw ClassCastException if the arguments are not a Composer and an Integer.
        return PaymentProvidersListItemKt.invokePreviewRestart(this.$state, this.$changed, (Composer) composer, (Integer) flags);
    }
}
