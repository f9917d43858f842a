/*
 * Function2 adapter that calls jetQuantityStepperPreview with a null state, the stored index, the
 * Composer and the changed Integer. The state given to the constructor is not kept.
 */
package com.privomex.purchase.summary.ui.composable;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class PurchaseSummaryContentWithIndexLambda implements Function2 {
    /**
     * Passed unchanged to the preview on every invoke.
     */
    public final int index;

    public PurchaseSummaryContentWithIndexLambda(PurchaseSummaryPreviewParams.PurchaseSummaryUiState purchaseSummaryUiState, int index) {
        this.index = index;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        return JetQuantityStepperKt.jetQuantityStepperPreview(null, index, (Composer) composer, (Integer) changed);
    }
}
