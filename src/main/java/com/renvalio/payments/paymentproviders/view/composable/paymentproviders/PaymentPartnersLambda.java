/*
 * Adapts RememberCheckboxKt.invokeRememberCheckboxPreviewContent to Function2, forwarding null and
 * the cast Composer and Integer. The CampaignPreview constructor argument is not stored.
 */
package com.renvalio.payments.paymentproviders.view.composable.paymentproviders;

import androidx.compose.runtime.Composer;

import app.preview.CampaignPreview;

import kotlin.jvm.functions.Function2;

public final class PaymentPartnersLambda implements Function2 {
    public PaymentPartnersLambda(CampaignPreview preview) {
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        return RememberCheckboxKt.invokeRememberCheckboxPreviewContent(null, (Composer) composer, (Integer) flags);
    }
}
