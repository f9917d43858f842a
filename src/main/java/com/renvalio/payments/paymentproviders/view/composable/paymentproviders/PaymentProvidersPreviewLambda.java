package com.renvalio.payments.paymentproviders.view.composable.paymentproviders;

import androidx.compose.runtime.Composer;

import app.preview2.PreviewStateF;

import kotlin.jvm.functions.Function2;

/**
 * Compose callback taking a composer and flags.
 */
public final class PaymentProvidersPreviewLambda implements Function2 {
    public PaymentProvidersPreviewLambda(PreviewStateF state) {
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        return PaymentProvidersSavedListItemKt.previewLambda(null, (Composer) composer, (Integer) flags);
    }
}
