/*
 * Adapts RemoveStoredCardInformationDialogKt.previewRestartEntry to Function2, passing null, the
 * $changed value fixed at construction, and the Composer and Integer arguments after casting.
 */
package com.renvalio.payments.paymentproviders.view.composable.paymentproviders;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import app.preview.EtaPreview;

public final class CashCompositionsItemLambda implements Function2 {
    public final int $changed;

    /**
     * Only changed is kept; the EtaPreview argument is discarded.
     */
    public CashCompositionsItemLambda(EtaPreview preview, int changed) {
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        return RemoveStoredCardInformationDialogKt.previewRestartEntry(null, this.$changed, (Composer) composer, (Integer) flags);
    }
}
