/*
 * Adapts PaymentProvidersSavedListItemKt.previewScopeUpdate to Function2, passing the
 * PreviewStateF and $changed fixed at construction plus the invoked Composer and Integer.
 */
package com.renvalio.payments.paymentproviders.view.composable.paymentproviders;

import androidx.compose.runtime.Composer;

import app.preview2.PreviewStateF;

import kotlin.jvm.functions.Function2;

public final class PaymentProvidersSectionLambda implements Function2 {
    public final int $changed;
    private final PreviewStateF $state;

    public PaymentProvidersSectionLambda(PreviewStateF state, int changed) {
        this.$state = state;
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        // A non-Composer or non-Integer argument fails the cast with ClassCastException.
        return PaymentProvidersSavedListItemKt.previewScopeUpdate(this.$state, this.$changed, (Composer) composer, (Integer) flags);
    }
}
