package com.renvalio.payments.paymentproviders.view.composable.paymentproviders;

import androidx.compose.runtime.Composer;

import app.preview2.PreviewStateB;

import kotlin.jvm.functions.Function2;

/**
 * Compose callback taking a composer and flags.
 */
public final class PaymentProvidersScreenLambda implements Function2 {
    public PaymentProvidersScreenLambda(PreviewStateB state) {
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        return PaymentProvidersListItemKt.invokePreviewContent(null, (Composer) composer, (Integer) flags);
    }
}
