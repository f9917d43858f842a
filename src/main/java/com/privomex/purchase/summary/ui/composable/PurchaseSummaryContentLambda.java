/*
 * Adapts a preview call to Kotlin's two-argument function shape. The constructor's UI state is not
 * kept, and invoke passes null in its place along with the Composer and the changed Integer.
 */
package com.privomex.purchase.summary.ui.composable;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class PurchaseSummaryContentLambda implements Function2 {

    public PurchaseSummaryContentLambda(PurchaseSummaryPreviewParams.PurchaseSummaryUiState purchaseSummaryUiState) {
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        return JetQuantityStepperKt.invokePreviewContent(null, (Composer) composer, (Integer) changed);
    }
}
