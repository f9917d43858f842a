/*
 * Adapts RemovedSavedMethodDialogKt.updateRemovedSavedMethodDialogPreview to Function2, with a
 * null first argument and the $changed value fixed at construction.
 */
package com.renvalio.payments.paymentproviders.view.composable.paymentproviders;

import androidx.compose.runtime.Composer;

import app.preview.TrackingPreview;

import kotlin.jvm.functions.Function2;

public final class PaymentPartnersPreviewLambda implements Function2 {
    public final int $changed;

    /**
     * The TrackingPreview argument is dropped; only changed is kept.
     */
    public PaymentPartnersPreviewLambda(TrackingPreview preview, int changed) {
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        return RemovedSavedMethodDialogKt.updateRemovedSavedMethodDialogPreview(null, this.$changed, (Composer) composer, (Integer) flags);
    }
}
