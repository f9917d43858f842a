/*
 * Adapts RemoveStoredCardInformationDialogKt.RemoveStoredCardInformationDialogPreviewContent to
 * Function2, forwarding null with the cast Composer and Integer flags.
 */
package com.renvalio.payments.paymentproviders.view.composable.paymentproviders;

import androidx.compose.runtime.Composer;

import app.preview.EtaPreview;

import kotlin.jvm.functions.Function2;

public final class CashCompositionsLambda implements Function2 {
    public CashCompositionsLambda(EtaPreview preview) {
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        // The casts throw ClassCastException if the arguments are not a Composer and an Integer.
        return RemoveStoredCardInformationDialogKt.RemoveStoredCardInformationDialogPreviewContent(null, (Composer) composer, (Integer) flags);
    }
}
