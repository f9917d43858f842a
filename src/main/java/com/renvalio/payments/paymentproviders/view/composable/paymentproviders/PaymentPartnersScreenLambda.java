/*
 * Adapts RemovedSavedMethodDialogKt.RemovedSavedMethodDialogPreviewBody to Function2, passing null
 * with the cast Composer and Integer. The constructor keeps no state.
 */
package com.renvalio.payments.paymentproviders.view.composable.paymentproviders;

import androidx.compose.runtime.Composer;

import app.preview.TrackingPreview;

import kotlin.jvm.functions.Function2;

public final class PaymentPartnersScreenLambda implements Function2 {
    public PaymentPartnersScreenLambda(TrackingPreview preview) {
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        return RemovedSavedMethodDialogKt.RemovedSavedMethodDialogPreviewBody(null, (Composer) composer, (Integer) flags);
    }
}
